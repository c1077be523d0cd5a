/*
 * Declares the closed set of events a screen receives, each a UiEvent, so handlers can match them
 * exhaustively. Data classes wrap each event's payload and compare by value, while Dismiss carries
 * none.
 */
package app.rennorel

import app.welbebex.StepResult
import app.presentation.contract.UiEvent
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

sealed interface ScreenEvent : UiEvent {
    data class OnWelbeBexEvent(val event: StepResult) : ScreenEvent
    data class OnSubscriptionResult(
        val didUserSubscribe: Boolean,
        val subscriptionPayload: SubscriptionScreenPayload?,
    ) : ScreenEvent

    data class SelectPerson(
        val face: FaceUiModel,
    ) : ScreenEvent

    data class Continue(val processingResult: ProcessingResult) : ScreenEvent

    data class AdDisplayed(val isSuccessful: Boolean) : ScreenEvent

    /**
     * This event carries a single item, whereas CombineImageContent carries a list, which may be
     * empty since nothing here checks its size.
     */
    data class AddImageContent(val content: ImageContent) : ScreenEvent
    data class CombineImageContent(val content: List<ImageContent>) : ScreenEvent

    data class Animate(
        val processingResult: ProcessingResult,
        val arguments: ImageProcessingScreenArguments.Animate,
    ) : ScreenEvent

    object Dismiss : ScreenEvent
}
