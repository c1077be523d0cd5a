/*
 * A reducer that marks one image as selected in the gallery, popular and recently used lists of a
 * GalleryViewState and clears the flag on every other entry in those lists. invoke works on the
 * state passed to it and matches entries by id against the model given at construction. It returns
 * a copy in which only those three lists are replaced.
 */
package app.gallery.paginator

import gallery.ui.GalleryViewState
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.gallery.data.model.ImageContentUiModel.UserContent.Companion.withSelected

// Image State Reducer
class SelectedImageStateReducer(
    private val state: GalleryViewState,
    private val model: ImageContentUiModel
) : (GalleryViewState) -> GalleryViewState {
    override fun invoke(currentState: GalleryViewState): GalleryViewState {
        // Only UserContent entries survive the filter. Each is flagged selected exactly when its
        // id equals the model's id: ids 1, 2 and 3 with model id 2 give false, true, false.
        val updatedGalleryPhotos = currentState.galleryPhotos
            .filterIsInstance<ImageContentUiModel.UserContent>()
            .map { content ->
                content.withSelected(content.id == model.id)
            }

        // Each popular entry is rebuilt as PopularContent with every other field copied over, so
        // isSelected is the only value that changes.
        val updatedPopularContent = currentState.popularContentState.copy(
            content = currentState.popularContentState.content.map { content ->
                ImageContentUiModel.PopularContent(
                    id = content.id,
                    uri = content.uri,
                    isSelected = content.id == model.id, // Update selection
                    source = content.source,
                    imageId = content.imageId,
                    width = content.width,
                    height = content.height
                )
            }
        )

        // This uses the same id rule as the gallery list, so an id present in both lists is
        // selected in both.
        val updatedRecentlyUsed = currentState.recentlyUsedPhotos
            .filterIsInstance<ImageContentUiModel.UserContent>()
            .map { content ->
                content.withSelected(content.id == model.id)
            }

        return currentState.copy(
            galleryPhotos = updatedGalleryPhotos,
            popularContentState = updatedPopularContent,
            recentlyUsedPhotos = updatedRecentlyUsed
        )
    }
}
