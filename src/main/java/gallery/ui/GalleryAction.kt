/*
 * Lists the gallery screen's UI events and marks them @Immutable so Compose treats them as stable.
 * Selection, permission results, photo taps and content clicks carry their data, while the rest
 * are data objects whose equality comes from their type alone.
 */
package gallery.ui

import androidx.compose.runtime.Immutable
import app.presentation.contract.UiEvent
import app.gallery.state.PermissionType
import revive.app.feature.gallery.data.model.ImageContentUiModel

@Immutable
sealed interface GalleryAction : UiEvent {

    data object OnGalleryLoaded : GalleryAction

    data object OnSelectionCleared : GalleryAction

    data class MarkAsSelected(val imageContentUiModel: ImageContentUiModel) : GalleryAction

    data class OnPermissionResult(val permission: PermissionType, val isGranted: Boolean) : GalleryAction

    data object OnDismissPermission : GalleryAction

    data object OnPopularClick : GalleryAction

    data class ContentClicked(val model: ImageContentUiModel, val isSelectable: Boolean) : GalleryAction

    data class OnTakePhotoClick(val isGranted: Boolean) : GalleryAction
}
