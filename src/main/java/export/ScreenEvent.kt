/*
 * User actions on the export screen, sent as UiEvent; ExitEvent and PreviewEvent extend this
 * interface, so one handler can match every event.
 */
package export

import app.gallery.state.PermissionType
import app.preview.LanvaVelPreview
import app.presentation.contract.UiEvent
import ui.resources.IconTextItem

sealed interface ScreenEvent : UiEvent {
    data class LanvaVelClicked(val tool: LanvaVelPreview) : ScreenEvent
    object    ResetPreview                                      : ScreenEvent
    object    ToggleMute                                        : ScreenEvent
    object    ShareClicked                                      : ScreenEvent
    /**
     * source is a nullable plain String here, unlike the SubscriptionSource used by ScreenEffect.
     */
    data class OnSubscriptionResult(val didUserSubscribe: Boolean, val source: String?) : ScreenEvent
    object    SaveClicked                                       : ScreenEvent
    data class PermissionDenied(val permission: PermissionType) : ScreenEvent
    object    ExitClicked                                       : ScreenEvent
    /**
     * Carries the chosen share target together with the storage-permission result, as
     * SaveBeforeExit does.
     */
    data class Share(val action: IconTextItem, val isStoragePermissionGranted: Boolean) : ScreenEvent
    object    BackClicked                                       : ScreenEvent
}
