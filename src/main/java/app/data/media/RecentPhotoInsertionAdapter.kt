/*
 * Binds one recently used photo to an INSERT OR REPLACE statement for recently_used_photos. The
 * photo source and the original URI are turned into strings by the converters held on
 * RecentPhotosDaoImpl, so the adapter needs that DAO instance.
 */
package app.data.media

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.media.RecentlyUsedPhotoEntity
import revive.app.db.ReviveDatabase

/**
 * Insertion adapter for [RecentlyUsedPhotoEntity].
 */
class RecentPhotoInsertionAdapter(
    private val dao: RecentPhotosDaoImpl,
    db: ReviveDatabase
) :
    EntityInsertionAdapter<RecentlyUsedPhotoEntity>(db) {
    /**
     * OR REPLACE overwrites a conflicting row instead of failing, which matches the REPLACE
     * strategy declared on RecentPhotosDao.insert.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `recently_used_photos` (`file_path`,`used_at`,`photo_source`,`original_uri`) VALUES (?,?,?,?)"

    /**
     * Placeholder indexes are 1-based and follow the column order in createQuery: 1 file_path, 2
     * used_at, 3 photo_source, 4 original_uri.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: RecentlyUsedPhotoEntity) {
        if (entity.fileUriStr == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.fileUriStr)
        }
        statement.bindLong(2, entity.usedAt)
        // A null photo source skips the converter and binds SQL NULL.
        val stringPhotoSource: String? = entity.photoSource?.let { dao.photoSourceConverter.toString(it) }
        if (stringPhotoSource == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, stringPhotoSource)
        }
        val stringOriginalUri: String? = dao.uriConverter.toString(entity.originalUri)
        if (stringOriginalUri == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, stringOriginalUri)
        }
    }
}
