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
    private val mediaContentDataSource: MediaImageSource,
    private val recentlyUsedPhotoDataSource: DaoDataSource,
    private val popularContentDataSource: PopularContentDataSource,
    private val imageLoader: ImageLoader,
    private val appDispatchers: AppDispatchers,
    private val saveFileTask: MediaSaver,
    private val mapper: ImageContentMapper,
    applicationScope: AppCoroutineScope
) : GalleryDataSource {
    init {
        // Runs once per instance on the application scope, so pruning continues even after the
        // caller's scope ends.
        applicationScope.launch(appDispatchers.io) {
            // Forget recently used photos whose cached files are gone
            recentlyUsedPhotoDataSource.getAll()
                .filterNot { isLocalFileAvailable(it) }
                .forEach { recentlyUsedPhotoDataSource.delete(it) }
        }
    }

    override suspend fun loadGalleryImages(): Result<List<ImageContentUiModel>> =
        withContext(appDispatchers.io) {
            try {
                Result.success(
                    mediaContentDataSource.listImages().map { e ->
                        mapper.mapUserContent(e.uri, e.start, e.end, PhotoSource.PHOTOS, false)
                    }
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }

    /**
     * Any failure, including one from the popular-content fallback, returns an empty UserContent
     * with Uri.EMPTY instead of null. Null comes back only when no recent photo has a file and the
     * popular feed is empty.
     */
    override suspend fun loadRecentlyUsedPhotos(count: Int): ImageContentUiModel? =
        withContext(appDispatchers.io) {
            try {
                Result.success(
                    recentlyUsedPhotoDataSource.getRecent(count)
                        .firstOrNull { isLocalFileAvailable(it) }
                        ?.let { mapper.mapRecentlyUsedPhoto(it) }
                        ?: firstPopularContent()
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }.getOrDefault(ImageContentUiModel.UserContent(Uri.EMPTY, 0, 0, false, PhotoSource.PHOTOS))

    override suspend fun loadPopularContent(count: Int, cursor: String?) =
        withContext(appDispatchers.io) {
            try {
                Result.success(
                    popularContentDataSource.getPopularContent(count, cursor)
                        .let { payload ->
                            PagedResources(
                                content = payload.content.map { e ->
                                    mapper.mapPopularContent(model = e, withThumbnail = false)
                                },
                                cursor = payload.cursor
                            )
                        }
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }

    override suspend fun updateRecentlyUsedPhotos(models: ArrayList<ImageContentUiModel>): Result<Unit> =
        withContext(appDispatchers.io) {
            try {
                // Entries are added one by one. If one fails, the earlier ones stay stored and the
                // rest are skipped.
                Result.success(
                    models.forEach { model ->
                        recentlyUsedPhotoDataSource.add(cacheImageFile(model), model.source)
                    }
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }

    // Popular content is remote; anything else is copied into the cache directory
    private fun cacheImageFile(model: ImageContentUiModel): Uri =
        when (model.source) {
            // The URI is stored as is, with no copy made.
            PhotoSource.POPULAR_CONTENT -> model.uri
            else -> saveFileTask.copyToCache(
                inputFileUri = model.uri,
                destinationDirName = "recently_used_photos",
                format = MediaFormat.IMAGE
            )
        }

    /**
     * toFile() accepts only "file" scheme URIs and throws otherwise. Inside loadRecentlyUsedPhotos
     * that exception becomes the empty default.
     */
    private fun isLocalFileAvailable(photo: RecentlyUsedPhotoEntity): Boolean =
        when (photo.photoSource) {
            // Popular entries keep a remote URI, so they count as available and are never pruned.
            PhotoSource.POPULAR_CONTENT -> true
            else -> Uri.parse(photo.fileUriStr).toFile().exists()
        }

    /**
     * Fetches only the first item of the first page (null cursor). Unlike the paged list, it
     * includes a thumbnail.
     */
    private suspend fun firstPopularContent(): ImageContentUiModel.PopularContent? =
        popularContentDataSource.getPopularContent(1, null)
            .content
            .firstOrNull()
            ?.let { popularContent ->
                mapper.mapPopularContent(model = popularContent, withThumbnail = true)
            }
}
