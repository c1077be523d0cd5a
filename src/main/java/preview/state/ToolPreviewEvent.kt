/*
 * Closed set of UI events a tool preview screen receives, each also a UiEvent, so handlers can
 * match them exhaustively. Events with data are data classes compared by value, while
 * argument-free events are singleton objects.
 */
package preview.state

import app.preview.LanvaVelPreview
import app.presentation.contract.UiEvent
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionResult
import ui.resources.IconTextItem

// Событие
sealed interface ToolPreviewEvent : UiEvent {
    data class LanvaVelClicked(
        val lanvaVelPreview: LanvaVelPreview
    ) : ToolPreviewEvent
    object Reset : ToolPreviewEvent
    object Started : ToolPreviewEvent
    object Stopped : ToolPreviewEvent
    object Loaded : ToolPreviewEvent
    object Failed : ToolPreviewEvent
    object Cancelled : ToolPreviewEvent
    object Completed : ToolPreviewEvent
    /**
     * True when the permission was granted.
     */
    data class OnPermissionResult(
        val isGranted: Boolean
    ): ToolPreviewEvent
    object Back : ToolPreviewEvent
    object Refresh : ToolPreviewEvent
    object Pause : ToolPreviewEvent
    data class OnSubscriptionResult(
        val subscriptionResult: SubscriptionResult
    ) : ToolPreviewEvent
    /**
     * Duration is a Long in milliseconds.
     */
    data class OnTotalDurationRetrieved(
        val totalDurationMs: Long
    ): ToolPreviewEvent
    /**
     * Carries a ProcessingResult when the screen is entered.
     */
    data class ScreenEntered(
        val processingResult: ProcessingResult
    ) : ToolPreviewEvent
    /**
     * Carries the IconTextItem chosen as the share action.
     */
    data class Share(
        val action: IconTextItem
    ) : ToolPreviewEvent
    object Save : ToolPreviewEvent
}
