package app.gallery.datasource

import app.intro.model.PagedResources
import revive.app.feature.gallery.data.model.ImageContentUiModel

/**
 * The photo picker's sources: the device gallery, the popular feed and the recently used photos.
 */
interface GalleryDataSource {
    suspend fun loadGalleryImages(): Result<List<ImageContentUiModel>>

    suspend fun loadRecentlyUsedPhotos(layoutType: Int): ImageContentUiModel

    suspend fun loadPopularContent(count: Int, cursor: String?): Result<PagedResources<ImageContentUiModel.PopularContent>>

    suspend fun updateRecentlyUsedPhotos(photos: List<ImageContentUiModel>): Result<Unit>

    suspend fun getRecentlyUsed(): List<ImageContentUiModel.UserContent>
}
