/*
 * Records picked images as recently used photos, stamping each with the current time and saving
 * the whole batch with one insert call. An image already stored by URI keeps its cached file,
 * source and original URI; a new one is first copied into the cache.
 */
package app.gallery.repository

import db.DaoDataSource
import app.media.RecentlyUsedPhotoEntity
import kotlin.Result
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import revive.app.feature.gallery.data.model.ImageContentUiModel

suspend fun GalleryRepositoryImpl.addRecentPhotos(images: List<ImageContentUiModel>): Result<Unit> {
    // Any exception here, including a failed cast or insert, is returned as a failure mapped by
    // ReviveErrorMapper.
    return Result.runCatching {
        val dao = (recentlyUsedPhotoDataSource as DaoDataSource).dao

        val toInsert = images.map { image ->
            val existing = dao.findByUri(image.uri.toString())

            if (existing != null) {
                RecentlyUsedPhotoEntity(
                    fileUriStr = existing.fileUriStr,
                    usedAt = System.currentTimeMillis(),
                    photoSource = existing.photoSource,
                    originalUri = existing.originalUri
                )
            } else {
                val filePath = cacheImageFile(image).toString()

                RecentlyUsedPhotoEntity(
                    fileUriStr = filePath,
                    usedAt = System.currentTimeMillis(),
                    photoSource = image.source,
                    originalUri = image.uri
                )
            }
        }

        dao.insert(toInsert)
    }.onFailure { error ->
        return Result.failure(ReviveErrorMapper.toReviveError(error))
    }
}
