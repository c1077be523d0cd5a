/*
 * Holds the loaded popular images plus loading and end-of-list flags for paged fetching.
 */
package app.gallery.state

import revive.app.feature.gallery.data.model.ImageContentUiModel

data class PopularContentState(
    val content: List<ImageContentUiModel.PopularContent> = emptyList(),
    val isLoading: Boolean = false,
    val endReached: Boolean = false
)
