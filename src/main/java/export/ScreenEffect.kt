/*
 * Actions, typed as BaseAction rather than UiState, that the export screen emits for the UI layer
 * to perform: navigation, permission prompts, dialogs, loading indicators and a toast. Paired
 * effects such as ShowLoading and HideLoading, or DisplayPermissionRationale and DismissRationale,
 * are separate objects, so each half must be emitted on its own.
 */
package export

import app.gallery.state.PermissionType
import app.presentation.contract.BaseAction
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.subscription.presentation.SubscriptionSource
import ui.resources.IconTextItem

sealed interface ScreenEffect : BaseAction {
    data class    DisplayPermissionRationale(val permission: PermissionType) : ScreenEffect
    object        DismissRationale                                               : ScreenEffect
    data class    NavigateCarousel(val motion: FeedCollectionItem.Motion)        : ScreenEffect
    data class    NavigateSubscriptionScreen(val source: SubscriptionSource)     : ScreenEffect
    object        NavigateBack                                                   : ScreenEffect
    /**
     * popBackStack defaults to false, so callers opt in to removing the current screen; args
     * accept only the Animate variant.
     */
    data class    OpenProcessingScreen(val popBackStack: Boolean = false, val args: ImageProcessingScreenArguments.Animate) : ScreenEffect
    object        CloseProcessingScreen                                          : ScreenEffect
    data class    RequestPermission(val permission: PermissionType)              : ScreenEffect
    data class    ShowAppAbsent(val appName: String, val action: IconTextItem)   : ScreenEffect
    object        ShowSubscriptionPrompt                                         : ScreenEffect
    /**
     * error is typed Nothing?, so null is the only value it can hold and the dialog carries no
     * error detail.
     */
    data class    ShowErrorDialog(val error: Nothing? = null)                    : ScreenEffect
    object        ShowLoading                                                    : ScreenEffect
    object        HideLoading                                                    : ScreenEffect
    object        ShowToast                                                      : ScreenEffect
}
