package revive.app.feature.quarolia.main.presentation

import face.Reenactment
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import quarolia.ui.SubscriptionStateFactory
import preview.state.PreviewState
import watermark.ProcessingRequest

class QuaroliaProcessingCoroutine(
    private val viewModel: QuaroliaViewModel,
    private val showPaywall: Boolean,
    private val processingResult: ProcessingResult,
    private val voiceName: String,
) {

    suspend fun run() {
        val refaceType = ReviveAnalytics.RefaceType.VOICEOVER

        // The current state is kept as wrappedState so the progress screen can go back to it. Both
        // casts require the state to already be a PreviewState.
        viewModel.setState {
            PreviewState.DisplayProgress(
                processingResult = processingResult,
                hasRecordPermission = (viewModel.state.value as PreviewState).hasRecordPermission,
                wrappedState = viewModel.state.value as PreviewState
            )
        }

        val isUserSubscribed = viewModel.billingClient.hasActiveSubscription()
        // A watermark is added only when the user is unsubscribed and no paywall is shown.
        // Unsubscribed with showPaywall false gives true; unsubscribed with showPaywall true gives
        // false, since the paywall guards the result instead.
        val showWatermark = !isUserSubscribed && !showPaywall
        // Only faces marked Selected are re-voiced, each paired with voiceName. If none are
        // selected, an empty reenactments list is sent.
        val selectedFaceIds = processingResult.faces
            .filter { it.actorOrder is ActorOrder.Selected }
            .map { it.id }
        viewModel.analytics.trackContentRefaceTap(
            contentFacesSelected = selectedFaceIds.size,
            promptFacesSelected = processingResult.faces.size,
            numActorsDropped = viewModel.processingResultHolder.lastSelectionAction.fantomasesUsed,
            refaceType = refaceType,
        )
        viewModel.repository.quarolia(
            ProcessingRequest.WatermarkedReenactment(
                contentId = processingResult.resultId,
                showWatermark = showWatermark,
                reenactments = selectedFaceIds.map { Reenactment(original = voiceName, replacement = it) },
            )
        ).onSuccess { watermarked ->
            viewModel.userPrefs.increaseSuccessfulAnimateCount()
            viewModel.userPrefs.increaseQuaroliaCount()

            viewModel.analytics.trackContentRefaceSuccess(
                contentFacesSelected = selectedFaceIds.size,
                promptFacesSelected = processingResult.faces.size,
                numActorsDropped = viewModel.processingResultHolder.lastSelectionAction.fantomasesUsed,
                refaceType = refaceType,
            )

            // This is stored before the branch so the result stays reachable after the paywall
            // path, which does not display it.
            viewModel.quaroliaResult = QuaroliaViewModel.QuaroliaResult(
                processingResult = processingResult,
                voiceName = voiceName,
                outputFile = watermarked.file,
            )

            //Show Paywall Before Result
            if (showPaywall && isUserSubscribed.not()) {
                val videoUrl = watermarked.url.toString()

                val event = SubscriptionStateFactory(
                    source = SubscriptionSource.QuaroliaWithResult,
                    payload = SubscriptionScreenPayload.SubscriptionWithResul(videoUrl)
                )

                viewModel.setEffect(event)
            } else {
                viewModel.displayResult(
                    processingResult = processingResult,
                    outputFile = watermarked.file,
                    voiceName = voiceName
                )
            }
        }.onFailure { e ->
            val error = e as? ReviveError ?: ReviveError.GeneralError()
            viewModel.analytics.trackRefaceErrorWithDefaults(
                contentFacesSelected = selectedFaceIds.size,
                promptFacesSelected = processingResult.faces.size,
                refaceType = refaceType,
                error = error,
            )

            // The progress state is dropped after the error is tracked.
            viewModel.resetState()
        }
    }
}
