/*
 * Lists gallery events for close, back, refresh, retry and settings, plus a snackbar request with
 * styled AnnotatedString text and a clicked gallery item.
 */
package gallery.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.AnnotatedString
import app.presentation.contract.BaseAction
import revive.app.feature.gallery.data.model.ImageContentUiModel

@Immutable
sealed interface GalleryEvent : BaseAction {

    data object OnClose : GalleryEvent

    data object OnBack : GalleryEvent

    data object OnRefresh : GalleryEvent

    data object OnRetry : GalleryEvent

    data class DisplaySettingsSnackbar(val text: AnnotatedString) : GalleryEvent

    data class GalleryContentClick(val model: ImageContentUiModel) : GalleryEvent

    data object OnSettings : GalleryEvent
}
