/*
 * Runs a prepared query on the DAO's database and maps the first row, if there is one, to a
 * RecentlyUsedPhotoEntity. The DAO's converters decode photo_source and original_uri. The callable
 * takes ownership of the query: the cursor is closed and the query released in finally, so the
 * same RoomSQLiteQuery must not be used after call.
 */
package app.data.media

import android.net.Uri
import androidx.room.RoomSQLiteQuery
import app.media.RecentlyUsedPhotoEntity
import java.util.concurrent.Callable

class RecentPhotoQueryCallable(
    private val dao: RecentPhotosDaoImpl,
    private val query: RoomSQLiteQuery
) : Callable<RecentlyUsedPhotoEntity?> {
    override fun call(): RecentlyUsedPhotoEntity? {
        val cursor = androidx.room.util.query(dao.database, query, false, null)
        try {
            // Each column index is looked up by name once before reading. If the SELECT omits any
            // of these four columns, this throws.
            val _cursorIndexOfFilePath = androidx.room.util.getColumnIndexOrThrow(cursor, "file_path")
            val _cursorIndexOfUsedAt = androidx.room.util.getColumnIndexOrThrow(cursor, "used_at")
            val _cursorIndexOfPhotoSource = androidx.room.util.getColumnIndexOrThrow(cursor, "photo_source")
            val _cursorIndexOfOriginalUri = androidx.room.util.getColumnIndexOrThrow(cursor, "original_uri")
            var _result: RecentlyUsedPhotoEntity?
            if (cursor.moveToFirst()) {
                val _tmpFilePath: String?
                if (cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null
                } else {
                    _tmpFilePath = cursor.getString(_cursorIndexOfFilePath)
                }
                val _tmpUsedAt: Long
                _tmpUsedAt = cursor.getLong(_cursorIndexOfUsedAt)
                val _tmp_photoSource: String?
                if (cursor.isNull(_cursorIndexOfPhotoSource)) {
                    _tmp_photoSource = null
                } else {
                    _tmp_photoSource = cursor.getString(_cursorIndexOfPhotoSource)
                }
                // A NULL photo_source stays null, and only non-null text goes through the
                // converter.
                val _tmpPhotoSource = if (_tmp_photoSource == null) {
                    null
                } else {
                    dao.photoSourceConverter.toPhotoSource(_tmp_photoSource)
                }
                val _tmpOriginalUri: Uri
                val _tmp_originalUri: String?
                if (cursor.isNull(_cursorIndexOfOriginalUri)) {
                    _tmp_originalUri = null
                } else {
                    _tmp_originalUri = cursor.getString(_cursorIndexOfOriginalUri)
                }
                // original_uri and file_path are non-null in the entity, so a NULL in either
                // column throws NullPointerException here instead of producing null.
                _tmpOriginalUri = dao.uriConverter.toUri(_tmp_originalUri!!)
                _result = RecentlyUsedPhotoEntity(
                    _tmpFilePath!!,
                    _tmpUsedAt,
                    _tmpPhotoSource,
                    _tmpOriginalUri
                )
            } else {
                // No matching row gives null, not an exception.
                _result = null
            }
            return _result
        } finally {
            cursor.close()
            // Releasing returns the query to Room's shared pool, so it comes after the cursor is
            // closed.
            query.release()
        }
    }
}
