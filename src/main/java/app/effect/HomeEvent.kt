/*
 * Defines the closed set of home-screen events as a sealed interface extending UiEvent, so the
 * compiler can check a `when` over HomeEvent for exhaustiveness. Signals without data are
 * singleton objects compared by identity. Events with data are data classes compared by value.
 */
package app.effect

import android.net.Uri
import androidx.activity.result.ActivityResult
import app.home.category.Category
import app.presentation.contract.UiEvent
import app.ui.views.CollectionItemEvent
import app.update.UpdateStatus
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

sealed interface HomeEvent : UiEvent {
    object Dismiss : HomeEvent
    object BackPressed : HomeEvent
    object Retry : HomeEvent
    object Resume : HomeEvent
    object Open : HomeEvent
    object Start : HomeEvent
    object Stop : HomeEvent
    object Refresh : HomeEvent

    /**
     * Nested sealed sub-hierarchy: each of its three objects is also a HomeEvent, and code can
     * match on ScreenEvent alone and still be exhaustive.
     */
    sealed interface ScreenEvent : HomeEvent {
        object Tick : ScreenEvent
        object Hide : ScreenEvent
        object Appear : ScreenEvent
    }

    data class OnUpdateResultReceived(val activityResult: ActivityResult) : HomeEvent

    /**
     * Accepts only the PendingStatus subtype of UpdateStatus, so other statuses cannot be passed
     * to this event.
     */
    data class CompleteUpdate(val request: UpdateStatus.PendingStatus) : HomeEvent
    data class CoverClick(val cover: FeedCollectionItem.Cover) : HomeEvent

    data class SubmitReview(val rate: Int, val review: String?) : HomeEvent

    data class SubscribeOnNewContent(
        val title: String,
        val buttonText: String,
        val imageUrl: String?,
        val hasNotificationPermissions: Boolean
    ) : HomeEvent

    data class SeeAllClick(val category: Category) : HomeEvent

    data class EnterScreen(val isNotificationEnabled: Boolean) : HomeEvent

    data class OnNotificationPermissionsResult(
        val isGranted: Boolean
    ) : HomeEvent

    data class IntroPreconfiguredActionReceived(val action: CollectionItemEvent) : HomeEvent
    data class MotionActionReceived(val action: FeedAction) : HomeEvent

    /**
     * The deeplink is nullable here, unlike in ExternalLinkBannerClick, so handlers must cover a
     * banner click with no Uri.
     */
    data class ContentBannerClicked(val deeplinkUri: Uri?) : HomeEvent
    data class ExternalLinkBannerClick(val deeplink: Uri) : HomeEvent
    data class CantOpenUrl(val url: Uri, val throwable: Throwable) : HomeEvent
}
