/*
 * Picks one preview image by falling back through sources: the first recent photo with an
 * available local file and readable size, then the first media image when kind is 1, then the
 * first popular item, and finally a zero-size placeholder, so a success never carries null.
 */
package app.gallery.repository

import android.net.Uri
import db.DaoDataSource
import kotlinx.coroutines.CoroutineScope
import media.source.PhotoSource
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import revive.app.feature.gallery.data.model.ImageContentUiModel

internal suspend fun CoroutineScope.loadPreviewImageBlock(
    repository: GalleryRepositoryImpl,
    kind: Int,
): Result<ImageContentUiModel> = try {
    val recentFile = (repository.recentlyUsedPhotoDataSource as DaoDataSource)
        .dao
        .getAll()
        .firstOrNull { repository.isLocalFileAvailable(it) }
    // Only the first available recent entry is tried; if its size lookup fails, the chain goes
    // straight to media and popular content.
    val fromRecent = recentFile?.let { entity ->
        val uri = Uri.parse(entity.fileUriStr)
        repository.imageLoader.getImageSize(uri).getOrNull()?.let { size ->
            repository.mapper.mapUserContent(uri, size.width, size.height, PhotoSource.RECENT_PHOTOS, true)
        }
    }
    Result.success(
        fromRecent ?: run {
            val approvedMediaRange = if (kind == 1) {
                repository.mediaContentDataSource.listImages().firstOrNull()
            } else {
                null
            }
            approvedMediaRange?.let { range ->
                repository.mapper.mapUserContent(range.uri, range.start, range.end, PhotoSource.PHOTOS, true)
            } ?: repository.firstPopularContent()
        } ?: ImageContentUiModel.UserContent(
            uri = Uri.EMPTY,
            width = 0,
            height = 0,
            isSelected = false,
            type = PhotoSource.PHOTOS,
        )
    )
} catch (e: Throwable) {
    // Every failure is reported as a mapped error result.
    Result.failure(ReviveErrorMapper.map(e))
}
