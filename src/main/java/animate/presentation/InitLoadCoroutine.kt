/*
 * Runs the screen's first load. It loads initial data, reads the subscription status, and then
 * sets state or an effect according to the screen arguments. Last, it may open the promo paywall.
 * A saved clip gets a loaded state at once. A processing result is looked up by id and shown in a
 * separately launched coroutine. Any other argument type sets nothing in the when block.
 */
package animate.presentation

import androidx.lifecycle.viewModelScope
import app.feature.lanvavel.LanvaVel
import app.preview.createToolPreview
import kotlinx.coroutines.launch
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.animate.presentation.model.AnimateResultArguments
import revive.app.feature.animate.presentation.model.SavedClipArguments

class InitLoadCoroutine(private val viewModel: AnimateViewModel) {

    suspend operator fun invoke() {
        viewModel.loadInitialData()

        val subscriptionActive = viewModel.subscriptionRepository.hasActiveSubscription()

        when (val args = viewModel.getArgs().arguments) {
            is SavedClipArguments -> {
                val savedClip = args.savedClip
                viewModel.setState(
                    LoadedStateLambda(
                        savedClip = savedClip,
                        previews = buildList {
                            // Without an active subscription, the preview list holds one
                            // remove-ads preview; with one, the list is empty.
                            if (!subscriptionActive) {
                                add(LanvaVel.RemoveAds.createToolPreview(null, emptySet()))
                            }
                        },
                    ),
                )
            }

            is AnimateResultArguments -> {
                val result = viewModel.processingResults.get(args.processingResultId) as ProcessingResult?

                if (result != null) {
                    // This call is launched rather than awaited, so the paywall check below runs
                    // without waiting for displayResult to finish.
                    viewModel.viewModelScope.launch {
                        viewModel.displayResult(result, args.resultPlaceholder, args.resultFile)
                    }
                } else {
                    // An unknown result id closes the processing screen instead of showing a
                    // result.
                    viewModel.setEffect(EmptyResultLambda)
                }
            }
        }

        // This check runs for every argument type, including after a missing result.
        if (viewModel.shouldDisplayPromoPaywall()) {
            viewModel.setEffect(OpenSubscriptionLambda)
        }
    }
}
