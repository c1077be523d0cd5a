package app.state.collection

import android.net.Uri
import androidx.compose.ui.geometry.Offset
import app.presentation.contract.UiEvent
import feed.collection.action.FeedCollectionAction
import media.source.PhotoSource
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Image picker UI events; the object cases are stateless singletons.
 */
sealed interface ImagePickerAction : UiEvent {
    object BackClickEvent : ImagePickerAction
    data class EnterScreen(val screenWidth: Int) : ImagePickerAction

    /**
     * isGranted defaults to true, so a click sent without a permission result counts as granted.
     */
    data class TakePhotoClick(
        val isGranted: Boolean = true,
    ) : ImagePickerAction

    object ViewReadyEvent : ImagePickerAction

    object DownloadClickEvent : ImagePickerAction

    object SubscribeClickEvent : ImagePickerAction

    object PaywallRequestEvent : ImagePickerAction

    data class ToggleFavourite(
        val motion: FeedCollectionItem.Motion,
    ) : ImagePickerAction

    data class ToggleIsPlaying(
        val motion: FeedCollectionItem.Motion,
    ) : ImagePickerAction

    data class CantChooseImage(
        val exception: Exception,
    ) : ImagePickerAction

    data class SubscriptionScreenClose(
        val didUserSubscribe: Boolean,
    ) : ImagePickerAction

    data class AnalyticsEvent(val event: FeedCollectionAction) :
        ImagePickerAction

    data class OnTabSelected(val index: Int) : ImagePickerAction

    /**
     * A picked image comes as either a platform Uri with its PhotoSource or a gallery model.
     */
    sealed interface ImageSourceEvent : ImagePickerAction {

        data class AndroidUri(
            val uri: Uri,
            val source: PhotoSource,
        ) : ImageSourceEvent

        data class Image(
            val model: ImageContentUiModel,
        ) : ImageSourceEvent
    }

    data class OnTranslationChanged(
        val translation: Offset,
    ) : ImagePickerAction

    object RetryClickEvent : ImagePickerAction

    object CloseClickEvent : ImagePickerAction

    /**
     * ShareEvent and ShareClickEvent are separate cases, so handlers must match each one.
     */
    object ShareEvent : ImagePickerAction
    object ShareClickEvent : ImagePickerAction

    data class CollagePlaceholderClicked(val id: Int) : ImagePickerAction

    data class MotionFocused(
        val motion: FeedCollectionItem.Motion,
    ) : ImagePickerAction

    object RateAppEvent : ImagePickerAction
}
