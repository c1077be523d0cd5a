/*
 * Runs one voiceover processing request for the image in processingResult. It shows progress,
 * checks the subscription, and sends a reenactment request through the view model's repository. On
 * success it either routes to a paywall or displays the result; on failure it reports the error
 * and restores the state from before progress. It reads and writes QuaroliaViewModel's state,
 * effects, quaroliaResult, analytics and userPrefs, and each instance holds fixed inputs for a
 * single run.
 */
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
import watermark.Watermarked

class QuaroliaProcessingCoroutine(
    private val viewModel: QuaroliaViewModel,
    private val showPaywall: Boolean,
    private val processingResult: ProcessingResult,
    private val voiceName: String,
) {

    suspend fun run() {
        val refaceType = ReviveAnalytics.RefaceType.VOICEOVER

        // The current state must be a PreviewState, or the casts throw. It is kept as
        // previousState so that the failure branch can unwrap back to it.
        viewModel.setState {
            PreviewState.DisplayProgress(
                processingResult = processingResult,
                hasRecordPermission = (viewModel.state.value as PreviewState).hasRecordPermission,
                previousState = viewModel.state.value as PreviewState
            )
        }

        val isUserSubscribed = viewModel.billingClient.hasActiveSubscription()
        // The watermark is added only for unsubscribed users who will not see the paywall.
        // Subscribed gives false, unsubscribed with a paywall gives false, and unsubscribed
        // without a paywall gives true.
        val showWatermark = !isUserSubscribed && !showPaywall
        // Only faces whose actorOrder is Selected are used. For example, 3 faces found with 2
        // selected gives facesUsed 2, facesFound 3 and two mappings.
        val selectedFaceIds = processingResult.faces
            .filter { it.actorOrder is ActorOrder.Selected }
            .map { it.id }
        viewModel.analytics.trackContentRefaceTap(
            null, null, null,
            facesUsed = selectedFaceIds.size,
            facesFound = processingResult.faces.size,
            fantomasesUsed = processingResult.fantomasesUsed,
            searchQuery = null, refaceType = refaceType, withCollage = false, lanvaVel = null,
        )
        // Every selected face is mapped to voiceName as its actorId, so an empty selection sends
        // an empty mappings list.
        viewModel.repository.quarolia(
            Watermarked.Reenactment(
                imageId = processingResult.id, motionId = null, effect = null,
                hasWatermark = showWatermark,
                mappings = selectedFaceIds.map { Reenactment(actorId = voiceName, faceId = it) },
            )
        ).onSuccess { watermarked ->
            viewModel.userPrefs.incrementAnimateCount()
            // This is a separate counter for this feature, read and then written back plus one,
            // starting from 0 when it is absent.
            viewModel.userPrefs.simpleDataSource.putLong("quarolia_count", viewModel.userPrefs.simpleDataSource.getLong("quarolia_count", 0L) + 1L)

            viewModel.analytics.trackContentRefaceSuccess(
                null, null, null,
                facesUsed = selectedFaceIds.size,
                facesFound = processingResult.faces.size,
                fantomasesUsed = processingResult.fantomasesUsed,
                searchQuery = null, refaceType = refaceType, withCollage = false, effectType = null, lanvaVel = null,
            )

            // The result is stored before the branch, so it stays on the view model even when the
            // paywall path shows no result here.
            viewModel.quaroliaResult = QuaroliaViewModel.QuaroliaResult(
                processingResult = processingResult,
                audioId = voiceName,
                resultFile = watermarked.file,
            )

            //Show Paywall Before Result
            if (showPaywall && isUserSubscribed.not()) {
                // The paywall payload carries the result URL as a string, not the file. This path
                // only runs when hasWatermark was sent as false.
                val videoUrl = watermarked.url.toString()

                val event = SubscriptionStateFactory(
                    SubscriptionSource.QuaroliaWithResult,
                    SubscriptionScreenPayload.SubscriptionWithResul(videoUrl)
                )

                viewModel.setEffect(event)
            } else {
                // Subscribed users, and unsubscribed users without a paywall, see the result at
                // once.
                viewModel.displayResult(
                    processingResult = processingResult,
                    resultFile = watermarked.file,
                    audioId = voiceName
                )
            }
        }.onFailure { e ->
            val error = e as? ReviveError ?: ReviveError.GeneralError()
            // A failure that is not a ReviveError is reported as a GeneralError, with the same
            // face counts as the tap event.
            viewModel.analytics.trackContentRefaceError(
                null, null, null,
                facesUsed = selectedFaceIds.size,
                facesFound = processingResult.faces.size,
                error = error, searchQuery = null, refaceType = refaceType, lanvaVel = null,
            )

            // If unwrap() returns null, the current progress state is kept.
            viewModel.setState { unwrap() ?: this }
        }
    }
}
