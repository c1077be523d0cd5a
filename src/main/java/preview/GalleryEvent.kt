/*
 * Defines the gallery screen's user events: picking in-app content, picking a native-gallery or
 * camera Uri, a failed pick that carries its exception, and three navigation signals with no data.
 */
package preview

import android.net.Uri
import androidx.compose.runtime.Immutable
import app.presentation.contract.UiEvent
import revive.app.feature.gallery.data.model.ImageContentUiModel

@Immutable
sealed interface GalleryEvent : UiEvent {
    data class OnContentSelected(val imageContent: ImageContentUiModel) : GalleryEvent
    data class NativeGalleryContentSelected(val uri: Uri) : GalleryEvent
    data class CameraContentSelected(val uri: Uri) : GalleryEvent
    data class CantChooseImage(val exception: Exception) : GalleryEvent
    object Cancel : GalleryEvent
    object Back : GalleryEvent
    object Dismiss : GalleryEvent
}
