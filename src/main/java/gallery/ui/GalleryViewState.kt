/*
 * Immutable gallery screen state whose defaults describe the first render: empty photo lists, a
 * default PopularContentState and two tabs.
 */
package gallery.ui

import androidx.compose.runtime.Immutable
import app.presentation.contract.UiState
import app.gallery.state.PopularContentState
import revive.app.R
import revive.app.feature.gallery.data.model.ImageContentUiModel
import ui.tabs.TabUiModel

@Immutable
data class GalleryViewState(
    val tabItems: List<TabUiModel> = listOf(
        TabUiModel(
            titleResId = R.string.design_content_picker_title_gallery,
            isSelected = true
        ),
        TabUiModel(
            titleResId = R.string.design_content_picker_title_popular,
            isSelected = false
        )
    ),
    val galleryPhotos: List<ImageContentUiModel> = emptyList(),
    val popularContentState: PopularContentState = PopularContentState(),
    val recentlyUsedPhotos: List<ImageContentUiModel> = emptyList()
) : UiState
