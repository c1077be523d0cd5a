/*
 * Implements the gallery data source from three inputs: on-device images, a database of recently
 * used photos and a remote feed of popular content, each mapped into ImageContentUiModel values.
 * The public suspend calls switch to the IO dispatcher before touching storage or network.
 * Construction starts a background purge of recently used rows whose cached file is gone.
 * cacheImageFile and isLocalFileAvailable share one rule: popular content stays remote, while
 * other photos live as copies in the cache directory.
 */
package app.gallery.repository

import android.net.Uri
import androidx.core.net.toFile
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.rpc.MediaFormat
import app.feed2.PopularContentDataSource
import app.gallery.datasource.GalleryDataSource
import app.intro.model.PagedResources
import app.media.RecentlyUsedPhotoEntity
import app.media.images.MediaImageSource
import db.DaoDataSource
import gallery.mapper.ImageContentMapper
import imageloader.ImageLoader
import media.MediaSaver
import media.source.PhotoSource
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import revive.app.feature.gallery.data.model.ImageContentUiModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryRepositoryImpl(
    internal val mediaContentDataSource: MediaImageSource,
    internal val recentlyUsedPhotoDataSource: DaoDataSource,
    private val popularContentDataSource: PopularContentDataSource,
    internal val imageLoader: ImageLoader,
    private val appDispatchers: AppDispatchers,
    private val saveFileTask: MediaSaver,
    internal val mapper: ImageContentMapper,
    applicationScope: AppCoroutineScope
) : GalleryDataSource {
    init {
        // Launched in the application scope, so construction returns at once and the purge may
        // still be running when the first queries arrive; availability is checked through
        // fileUriStr, but each stale row is deleted by its originalUri, one call per row.
        applicationScope.launch(appDispatchers.io) {
            // Forget recently used photos whose cached files are gone
            recentlyUsedPhotoDataSource.dao.getAll()
                .filterNot { isLocalFileAvailable(it) }
                .forEach { recentlyUsedPhotoDataSource.dao.deleteByUris(listOf(it.originalUri.toString())) }
        }
    }

    override suspend fun loadGalleryImages(): Result<List<ImageContentUiModel>> =
        withContext(appDispatchers.io) {
            try {
                // Each device image becomes unselected user content tagged with the photos source,
                // keeping its start and end values.
                Result.success(
                    mediaContentDataSource.listImages().map { e ->
                        mapper.mapUserContent(e.uri, e.start, e.end, PhotoSource.PHOTOS, false)
                    }
                )
            } catch (e: Throwable) {
                // Failures from listing or mapping are converted by ReviveErrorMapper and returned
                // as a failed Result, so callers check the Result rather than catch.
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }

    override suspend fun loadRecentlyUsedPhotos(layoutType: Int): ImageContentUiModel =
        withContext(appDispatchers.io) {
            // A failed block is replaced by a placeholder: UserContent with Uri.EMPTY, zero start
            // and end, unselected, from the photos source.
            loadPreviewImageBlock(this@GalleryRepositoryImpl, layoutType)
        }.getOrDefault(ImageContentUiModel.UserContent(Uri.EMPTY, 0, 0, false, PhotoSource.PHOTOS))

    override suspend fun loadPopularContent(count: Int, cursor: String?) =
        withContext(appDispatchers.io) {
            try {
                // The page cursor passes through unchanged for requesting the next page, and every
                // item is mapped as unselected.
                Result.success(
                    popularContentDataSource.getPopularContent(count, cursor)
                        .let { payload ->
                            PagedResources(
                                content = payload.content.map { e ->
                                    mapper.mapPopularContent(popularContent = e, isSelected = false)
                                },
                                cursor = payload.cursor
                            )
                        }
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }

    override suspend fun updateRecentlyUsedPhotos(photos: List<ImageContentUiModel>): Result<Unit> =
        withContext(appDispatchers.io) { addRecentPhotos(photos) }

    /**
     * Qualified with the package name so the call reaches the package-level function of that name,
     * not this class's own loadRecentlyUsedPhotos member.
     */
    override suspend fun getRecentlyUsed(): List<ImageContentUiModel.UserContent> =
        app.gallery.repository.loadRecentlyUsedPhotos(this)

    // Popular content is remote; anything else is copied into the cache directory
    internal fun cacheImageFile(model: ImageContentUiModel): Uri =
        when (model.source) {
            PhotoSource.POPULAR_CONTENT -> model.uri
            else -> saveFileTask.copyToCache(
                inputFileUri = model.uri,
                destinationDirName = "recently_used_photos",
                format = MediaFormat.IMAGE
            )
        }

    /**
     * toFile accepts only file-scheme URIs, so non-popular rows must store a file URI in
     * fileUriStr.
     */
    internal fun isLocalFileAvailable(photo: RecentlyUsedPhotoEntity): Boolean =
        when (photo.photoSource) {
            // Popular entries have no local copy, so they always count as available and the
            // startup purge never removes them.
            PhotoSource.POPULAR_CONTENT -> true
            else -> Uri.parse(photo.fileUriStr).toFile().exists()
        }

    /**
     * Requests a one-item page with a null cursor, so the result is the feed's first entry mapped
     * as selected, or null when the page is empty; fetch errors are not caught here.
     */
    internal suspend fun firstPopularContent(): ImageContentUiModel.PopularContent? =
        popularContentDataSource.getPopularContent(1, null)
            .content
            .firstOrNull()
            ?.let { popularContent ->
                mapper.mapPopularContent(popularContent = popularContent, isSelected = true)
            }
}
