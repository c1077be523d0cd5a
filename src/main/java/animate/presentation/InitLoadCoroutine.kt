package animate.presentation

import androidx.lifecycle.viewModelScope
import app.feature.lanvavel.LanvaVel
import app.preview.createToolPreview
import kotlinx.coroutines.launch
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.animate.presentation.model.AnimateResultArguments
import revive.app.feature.animate.presentation.model.SavedClipArguments

class InitLoadCoroutine(private val viewModel: AnimateViewModel) {

    suspend operator fun invoke() {
        viewModel.loadInitialData()

        // Read once; the RemoveAds preview is added only when there is no active subscription.
        val subscriptionActive = viewModel.subscriptionRepository.hasActiveSubscription()

        when (val args = viewModel.getArgs().arguments) {
            is SavedClipArguments -> {
                val savedClip = args.savedClip
                viewModel.setState(
                    LoadedStateLambda(
                        savedClip = savedClip,
                        previews = buildList {
                            if (!subscriptionActive) {
                                add(createToolPreview(LanvaVel.RemoveAds, null, emptySet()))
                            }
                        },
                    ),
                )
            }

            is AnimateResultArguments -> {
                // A result id with no stored result closes the processing screen instead.
                val result = viewModel.processingResults[args.processingResultId]

                if (result != null) {
                    // Display runs as its own job in viewModelScope, so the paywall check below
                    // does not wait for it.
                    viewModel.viewModelScope.launch {
                        DisplayResultContinuation(viewModel, result, args.resultPlaceholder, args.resultFile)()
                    }
                } else {
                    viewModel.sendEffect(EmptyResultLambda)
                }
            }
        }

        // Checked for every argument type, including after a missing result.
        if (viewModel.shouldDisplayPromoPaywall()) {
            viewModel.sendEffect(OpenSubscriptionLambda)
        }
    }
}
