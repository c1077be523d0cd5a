/*
 * Prunes the recently used photo table in one pass. Entries whose local file is unavailable are
 * always marked for deletion, and valid ones may also be trimmed by age. Every marked original URI
 * is then removed through a single deleteByUris call. The nested comparator orders entries by
 * usedAt, oldest first.
 */
package app.gallery.repository

import db.DaoDataSource
import app.media.RecentlyUsedPhotoEntity

class PhotoPartitionSync(
    private val repository: GalleryRepositoryImpl
) {
    suspend fun run() = with(repository) {
        val dataSource = recentlyUsedPhotoDataSource as DaoDataSource

        val allPhotos = dataSource.dao.getAll()
        val (validPhotos, invalidPhotos) = allPhotos.partition { isLocalFileAvailable(it) }

        val idsToDelete = mutableListOf<String>()
        idsToDelete.addAll(invalidPhotos.map { it.originalUri.toString() })

        // Once more than 100 valid photos are stored, only the 30 most recently used are kept
        if (validPhotos.size > 100) {
            // With 130 valid photos this is 100, so the 100 oldest are dropped.
            val photosToFilter = validPhotos.count() - 30
            val filteredValidPhotos = validPhotos.sortedWith(TimestampComparator())
            val filteredValidIds = filteredValidPhotos.take(photosToFilter)

            idsToDelete.addAll(filteredValidIds.map { it.originalUri.toString() })
        }

        listOf(idsToDelete).forEach { batch ->
            dataSource.dao.deleteByUris(batch)
        }
    }

    class TimestampComparator : Comparator<RecentlyUsedPhotoEntity> {
        override fun compare(
            a: RecentlyUsedPhotoEntity, b: RecentlyUsedPhotoEntity
        ): Int {
            return a.usedAt.compareTo(b.usedAt)
        }
    }
}
