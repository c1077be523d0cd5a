/*
 * Builds the recent photos list from every stored entry whose local file is still available,
 * tagging each as RECENT_PHOTOS and unselected.
 */
package app.gallery.repository

import android.net.Uri
import db.DaoDataSource
import media.source.PhotoSource
import revive.app.feature.gallery.data.model.ImageContentUiModel

suspend fun loadRecentlyUsedPhotos(repository: GalleryRepositoryImpl): List<ImageContentUiModel.UserContent> {
    return (repository.recentlyUsedPhotoDataSource as DaoDataSource).dao
        .getAll()
        .filter { media ->
            repository.isLocalFileAvailable(media)
        }
        .mapNotNull { media ->
            val uri = Uri.parse(media.fileUriStr)
            // An entry whose image size can't be read is skipped rather than failing the whole
            // list.
            val size = repository.imageLoader.getImageSize(uri).getOrNull() ?: return@mapNotNull null
            repository.mapper.mapUserContent(
                uri,
                size.width,
                size.height,
                PhotoSource.RECENT_PHOTOS,
                isSelected = false
            )
        }
}
