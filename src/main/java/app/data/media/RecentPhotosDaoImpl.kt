/*
 * Implements RecentPhotosDao by hand and runs every operation through CoroutinesRoom.execute on
 * the given database. Writes are handed to task objects that receive this DAO. Reads acquire a
 * RoomSQLiteQuery, bind its arguments and map cursor rows back to entities. The converters and the
 * insertion adapter are public fields so that the helper classes can reach them.
 */
package app.data.media

import android.annotation.SuppressLint
import android.net.Uri
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.data.converter.PhotoSourceConverter
import app.data.converter.UriConverter
import app.media.RecentlyUsedPhotoEntity
import revive.app.db.ReviveDatabase
import java.util.concurrent.Callable

@SuppressLint("RestrictedApi")
class RecentPhotosDaoImpl(
    @JvmField val database: ReviveDatabase
) : RecentPhotosDao {

    val photoSourceConverter = PhotoSourceConverter()
    val uriConverter = UriConverter()

    /**
     * The adapter receives this while the DAO is still being built. The converter fields above are
     * already set by then, because property initialisers run in declaration order.
     */
    @JvmField val insertionAdapter = RecentPhotoInsertionAdapter(this, database)

    private val deleteRecentPhotosStatement = DeleteRecentPhotosStatement(database)

    override suspend fun insert(photos: List<RecentlyUsedPhotoEntity>) {
        // The second argument true runs the insert inside a transaction.
        CoroutinesRoom.execute(database, true, InsertRecentPhotosTask(this, photos))
    }

    override suspend fun findByUri(uri: String): RecentlyUsedPhotoEntity? {
        // There are two placeholders, and both receive the same uri below, one for original_uri
        // and one for file_path.
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM recently_used_photos WHERE original_uri == ? OR file_path == ?", 2
        )
        if (uri == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, uri)
        }
        if (uri == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, uri)
        }
        // The signal lets the database read stop when the calling coroutine is cancelled.
        val cancellationSignal = androidx.room.util.createCancellationSignal()
        // The second argument false means the read runs outside a transaction.
        // RecentPhotoQueryCallable closes the cursor and releases the query.
        return CoroutinesRoom.execute(
            database,
            false,
            cancellationSignal,
            RecentPhotoQueryCallable(this, query)
        )
    }

    override suspend fun deleteByUris(uris: List<String>) {
        CoroutinesRoom.execute(database, true, DeleteRecentPhotosByUriTask(this, uris))
    }

    override suspend fun getAll(): List<RecentlyUsedPhotoEntity> {
        // The count 0 means this statement has no placeholders to bind.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM recently_used_photos ORDER BY used_at DESC", 0)
        val cancellationSignal = androidx.room.util.createCancellationSignal()
        return CoroutinesRoom.execute(
            database,
            false,
            cancellationSignal,
            Callable {
                val cursor = androidx.room.util.query(database, query, false, null)
                try {
                    val _cursorIndexOfFilePath = androidx.room.util.getColumnIndexOrThrow(cursor, "file_path")
                    val _cursorIndexOfUsedAt = androidx.room.util.getColumnIndexOrThrow(cursor, "used_at")
                    val _cursorIndexOfPhotoSource = androidx.room.util.getColumnIndexOrThrow(cursor, "photo_source")
                    val _cursorIndexOfOriginalUri = androidx.room.util.getColumnIndexOrThrow(cursor, "original_uri")
                    // The list is sized to the cursor's row count up front, so it never has to
                    // grow.
                    val _result: MutableList<RecentlyUsedPhotoEntity> =
                        ArrayList<RecentlyUsedPhotoEntity>(cursor.count)
                    // The cursor starts before the first row, so an empty table gives an empty
                    // list.
                    while (cursor.moveToNext()) {
                        val _item: RecentlyUsedPhotoEntity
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
                        val _tmpPhotoSource = if (_tmp_photoSource == null) {
                            null
                        } else {
                            photoSourceConverter.toPhotoSource(_tmp_photoSource)
                        }
                        val _tmpOriginalUri: Uri
                        val _tmp_originalUri: String?
                        if (cursor.isNull(_cursorIndexOfOriginalUri)) {
                            _tmp_originalUri = null
                        } else {
                            _tmp_originalUri = cursor.getString(_cursorIndexOfOriginalUri)
                        }
                        // As in RecentPhotoQueryCallable, a NULL original_uri or file_path throws
                        // instead of skipping that row.
                        _tmpOriginalUri = uriConverter.toUri(_tmp_originalUri!!)
                        _item = RecentlyUsedPhotoEntity(
                            _tmpFilePath!!,
                            _tmpUsedAt,
                            _tmpPhotoSource,
                            _tmpOriginalUri
                        )
                        _result.add(_item)
                    }
                    _result
                } finally {
                    cursor.close()
                    // The query goes back to the pool only after the cursor that used it is
                    // closed.
                    query.release()
                }
            })
    }
}
