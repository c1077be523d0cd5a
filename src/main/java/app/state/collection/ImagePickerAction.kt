/*
 * Defines the closed set of UI events the image picker screen can receive, as a sealed hierarchy
 * so handlers can match them exhaustively with when. Singleton objects carry no data, and data
 * classes carry the payload, such as the motion being toggled or focused, a URI with its photo
 * source, or a drag offset. The nested image source group lets a handler treat both ways of
 * choosing an image in one branch.
 */
package app.state.collection

import android.net.Uri
import androidx.compose.ui.geometry.Offset
import app.presentation.contract.UiEvent
import feed.collection.action.FeedCollectionAction
import media.source.PhotoSource
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.home.domain.model.FeedCollectionItem

sealed interface ImagePickerAction : UiEvent {
    object BackClickEvent : ImagePickerAction
    data class EnterScreenEvent(val screenWidth: Int) : ImagePickerAction

    /**
     * Defaults to granted, so callers that omit the flag are treated as having permission.
     */
    data class TakePhotoClickEvent(
        val isGranted: Boolean = true,
    ) : ImagePickerAction

    object ViewReadyEvent : ImagePickerAction

    object DownloadClickEvent : ImagePickerAction

    object SubscribeClickEvent : ImagePickerAction

    object PaywallRequestEvent : ImagePickerAction

    data class ToggleFavouriteEvent(
        val motion: FeedCollectionItem.Motion,
    ) : ImagePickerAction

    data class ToggleIsPlayingEvent(
        val motion: FeedCollectionItem.Motion,
    ) : ImagePickerAction

    data class CantChooseImageEvent(
        val exception: Exception,
    ) : ImagePickerAction

    data class SubscriptionScreenCloseEvent(
        val didUserSubscribe: Boolean,
    ) : ImagePickerAction

    data class FeedCollectionActionEvent(val event: FeedCollectionAction) :
        ImagePickerAction

    data class OnTabSelectedEvent(val index: Int) : ImagePickerAction

    sealed interface ImageSourceEvent : ImagePickerAction {

        data class ImageUriSelectedEvent(
            val uri: Uri,
            val source: PhotoSource,
        ) : ImageSourceEvent

        data class ImageModelSelectedEvent(
            val model: ImageContentUiModel,
        ) : ImageSourceEvent
    }

    /**
     * A Compose geometry Offset, holding the x and y translation as floats.
     */
    data class OnTranslationChangedEvent(
        val translation: Offset,
    ) : ImagePickerAction

    object RetryClickEvent : ImagePickerAction

    object CloseClickEvent : ImagePickerAction

    object ShareEvent : ImagePickerAction
    object ShareClickEvent : ImagePickerAction

    data class CollagePlaceholderClickedEvent(val id: Int) : ImagePickerAction

    data class MotionFocusedEvent(
        val motion: FeedCollectionItem.Motion,
    ) : ImagePickerAction

    object RateAppEvent : ImagePickerAction
}
