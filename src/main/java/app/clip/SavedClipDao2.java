/*
 * Implements the saved_clip data access methods on top of Room. The constructor builds adapters
 * and shared statements bound to one database. Each suspend method wraps its work in a Callable
 * that CoroutinesRoom runs on that database. Writes are flagged as transactional and open their
 * own transaction. Reads use pooled RoomSQLiteQuery objects that are released after use, and
 * getAll returns a Flow that runs again whenever saved_clip changes. Rows are mapped in two ways:
 * a lenient converter for raw queries that tolerates absent columns, and a strict mapping in
 * getAll that requires every column.
 */
package app.clip;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import app.db.clip.SavedClipEntity;

import revive.app.db.ReviveDatabase;

import app.database.views.MotionIdsView;

public final class SavedClipDao2 extends SavedClipDao {
    /**
     * ClipInsertCallable, ClipsQuery and MotionRefQuery reach the database and the insertion
     * adapter through these public fields.
     */
    public final RoomDatabase __db;
    public final ClipInsertAdapter __insertionAdapterOfSavedClipEntity;
    public final ClipUpdateAdapter __updateAdapterOfSavedClipEntity;
    public final DeleteByUrlStatement __preparedStmtOfDeleteByUrl;
    public final ClipDeleteAdapter __deletionAdapterOfSavedClipEntity;

    public SavedClipDao2(final ReviveDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSavedClipEntity = new ClipInsertAdapter(__db);
        // The delete adapter and the by-id and delete-all statements are created but not kept.
        this.__deletionAdapterOfSavedClipEntity = new ClipDeleteAdapter(__db);
        this.__updateAdapterOfSavedClipEntity = new ClipUpdateAdapter(__db);
        new DeleteByIdStatement(__db);
        this.__preparedStmtOfDeleteByUrl = new DeleteByUrlStatement(__db);
        new DeleteAllStatement(__db);
    }

    // Builds an entity from a cursor; missing columns fall back to null or zero.
    public static SavedClipEntity __entityCursorConverter_appDbClipSavedClipEntity(
            final SavedClipDao2 dao, @NonNull final Cursor cursor) {
        Long id = null;
        String videoUrl = null;
        int height = 0;
        int width = 0;
        Long collectionId = null;
        Long motionId = null;
        long createdAt = 0;
        String motionVideoId = null;
        // getColumnIndex returns -1 when the cursor lacks a column, which is what lets raw queries
        // select only some columns. For example, a query selecting only id and video_url yields
        // height 0, width 0, createdAt 0, and null for collectionId, motionId and motionVideoId.
        final int id_columnIndex = CursorUtil.getColumnIndex(cursor, "id");
        final int video_url_columnIndex = CursorUtil.getColumnIndex(cursor, "video_url");
        final int height_columnIndex = CursorUtil.getColumnIndex(cursor, "height");
        final int width_columnIndex = CursorUtil.getColumnIndex(cursor, "width");
        final int collection_id_columnIndex = CursorUtil.getColumnIndex(cursor, "collection_id");
        final int motion_id_columnIndex = CursorUtil.getColumnIndex(cursor, "motion_id");
        final int created_at_columnIndex = CursorUtil.getColumnIndex(cursor, "created_at");
        final int motion_video_id_columnIndex = CursorUtil.getColumnIndex(cursor, "motion_video_id");
        Long _tmpId;
        // Nullable columns also turn a SQL NULL that is present into null. The primitive columns
        // height, width and created_at are only checked for presence, not for NULL.
        if (id_columnIndex == -1 || cursor.isNull(id_columnIndex)) {
            _tmpId = null;
        } else {
            _tmpId = cursor.getLong(id_columnIndex);
        }
        id = _tmpId;
        String _tmpVideoUrl;
        if (video_url_columnIndex == -1 || cursor.isNull(video_url_columnIndex)) {
            _tmpVideoUrl = null;
        } else {
            _tmpVideoUrl = cursor.getString(video_url_columnIndex);
        }
        videoUrl = _tmpVideoUrl;
        if (height_columnIndex != -1) {
            height = cursor.getInt(height_columnIndex);
        }
        if (width_columnIndex != -1) {
            width = cursor.getInt(width_columnIndex);
        }
        Long _tmpCollection_id;
        if (collection_id_columnIndex == -1 || cursor.isNull(collection_id_columnIndex)) {
            _tmpCollection_id = null;
        } else {
            _tmpCollection_id = cursor.getLong(collection_id_columnIndex);
        }
        collectionId = _tmpCollection_id;
        Long _tmpMotion_id;
        if (motion_id_columnIndex == -1 || cursor.isNull(motion_id_columnIndex)) {
            _tmpMotion_id = null;
        } else {
            _tmpMotion_id = cursor.getLong(motion_id_columnIndex);
        }
        motionId = _tmpMotion_id;
        if (created_at_columnIndex != -1) {
            createdAt = cursor.getLong(created_at_columnIndex);
        }
        String _tmpMotion_video_id;
        if (motion_video_id_columnIndex == -1 || cursor.isNull(motion_video_id_columnIndex)) {
            _tmpMotion_video_id = null;
        } else {
            _tmpMotion_video_id = cursor.getString(motion_video_id_columnIndex);
        }
        motionVideoId = _tmpMotion_video_id;
        // The arguments follow the constructor order, which matches the table's column order.
        return new SavedClipEntity(id, videoUrl, height, width, collectionId, motionId, createdAt, motionVideoId);
    }

    @Override
    public Object insertAll(final List items, final Continuation $completion) {
        // insertAll, update and delete hand the matching adapter to BaseDaoWrites helpers instead
        // of building a Callable here.
        return BaseDaoWrites.insertAll(__db, __insertionAdapterOfSavedClipEntity, items, $completion);
    }

    @Override
    public Object update(final SavedClipEntity item, final Continuation $completion) {
        // The update adapter matches the row by the entity's id and rewrites every column.
        return BaseDaoWrites.handle(__db, __updateAdapterOfSavedClipEntity, item, $completion);
    }

    @Override
    public Object delete(final List items, final Continuation $completion) {
        // The deletion adapter matches each entity only by its id; the other fields are ignored.
        return BaseDaoWrites.handleAll(__db, __deletionAdapterOfSavedClipEntity, items, $completion);
    }

    @Override
    public Object insert(final SavedClipEntity o,
                         final Continuation<? super Long> $completion) {
        final SavedClipEntity clip = (SavedClipEntity) o;
        // The true flag marks this as transactional work. ClipInsertCallable opens the transaction
        // and returns the row id, and because the insert uses OR IGNORE, a skipped row gives -1
        // instead of an error.
        return CoroutinesRoom.execute(__db, true, new ClipInsertCallable(this, clip), $completion);
    }

    @Override
    public Object updateAll(final List<? extends SavedClipEntity> clips,
                            final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple runs the update statement for each clip in turn. Since all of
                    // them share one transaction, either every update commits or, if one throws,
                    // none does.
                    __updateAdapterOfSavedClipEntity.handleMultiple(clips);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByVideoUrl(final String videoUrl,
                                   final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is acquired before the transaction, and every acquire is paired
                // with the release in finally, so the next caller can reuse the shared statement.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUrl.acquire();
                int _argIndex = 1;
                // A null URL binds NULL, and video_url = NULL matches no row, so nothing is
                // deleted.
                if (videoUrl == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, videoUrl);
                }
                __db.beginTransaction();
                try {
                    // The count of deleted rows is thrown away, so callers cannot tell whether any
                    // row matched.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                    // The release runs after endTransaction and still happens when the delete
                    // throws.
                    __preparedStmtOfDeleteByUrl.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object getClipIds(final Continuation<? super List<MotionIdsView>> continuation) {
        // The column order here is the order in which MotionRefQuery reads by index, so the two
        // must change together.
        final String _sql = "select motion_id, motion_video_id, collection_id from saved_clip";
        // The query takes zero bind arguments; MotionRefQuery releases this pooled query when it
        // finishes reading.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // false means no transaction for this read. The cancellation signal lets a cancelled
        // coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new MotionRefQuery(this, _statement), continuation);
    }

    @Override
    public Flow<List<SavedClipEntity>> getAll() {
        final String _sql = "select * from saved_clip";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Listing saved_clip as an observed table makes the Flow run the query again whenever that
        // table is invalidated, for example after an insert or a delete. Each emission is a fresh,
        // complete list.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"saved_clip"}, new Callable<List<SavedClipEntity>>() {
            @Override
            @NonNull
            @SuppressWarnings({"unchecked", "deprecation"})
            public List<SavedClipEntity> call() throws Exception {
                final Cursor query = DBUtil.query(__db, _statement, false, null);
                try {
                    // getColumnIndexOrThrow fails if a column is missing, unlike the lenient
                    // converter. Every column is expected here because select * returns every
                    // column of the table.
                    final int ID_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "id");
                    final int VIDEO_URL_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "video_url");
                    final int HEIGHT_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "height");
                    final int WIDTH_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "width");
                    final int COLLECTION_ID_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "collection_id");
                    final int MOTION_ID_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "motion_id");
                    final int CREATED_AT_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "created_at");
                    final int MOTION_VIDEO_ID_COLUMN = CursorUtil.getColumnIndexOrThrow(query, "motion_video_id");
                    // The list is sized from the row count, so each emission builds a new list.
                    final List<SavedClipEntity> _result = new ArrayList<SavedClipEntity>(query.getCount());
                    while (query.moveToNext()) {
                        final SavedClipEntity _item;
                        Long _tmpId;
                        if (query.isNull(ID_COLUMN)) {
                            _tmpId = null;
                        } else {
                            _tmpId = query.getLong(ID_COLUMN);
                        }
                        String videoUrl;
                        if (query.isNull(VIDEO_URL_COLUMN)) {
                            videoUrl = null;
                        } else {
                            videoUrl = query.getString(VIDEO_URL_COLUMN);
                        }
                        final int height;
                        // height, width and created_at are read as primitives without a null
                        // check.
                        height = query.getInt(HEIGHT_COLUMN);
                        final int width;
                        width = query.getInt(WIDTH_COLUMN);
                        Long _tmpCollection_id;
                        if (query.isNull(COLLECTION_ID_COLUMN)) {
                            _tmpCollection_id = null;
                        } else {
                            _tmpCollection_id = query.getLong(COLLECTION_ID_COLUMN);
                        }
                        Long _tmpMotion_id;
                        if (query.isNull(MOTION_ID_COLUMN)) {
                            _tmpMotion_id = null;
                        } else {
                            _tmpMotion_id = query.getLong(MOTION_ID_COLUMN);
                        }
                        final long createdAt;
                        createdAt = query.getLong(CREATED_AT_COLUMN);
                        String motionVideoId;
                        if (query.isNull(MOTION_VIDEO_ID_COLUMN)) {
                            motionVideoId = null;
                        } else {
                            motionVideoId = query.getString(MOTION_VIDEO_ID_COLUMN);
                        }
                        // A new entity is built for each row, in constructor order: id, url,
                        // height, width, collection, motion, created time, motion video id.
                        _item = new SavedClipEntity(_tmpId, videoUrl, height, width, _tmpCollection_id, _tmpMotion_id, createdAt, motionVideoId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run; the statement is kept because the
                    // Flow reuses it for every emission.
                    query.close();
                }
            }

            @Override
            public final void finalize() {
                // The pooled query is released only when this Callable is garbage collected,
                // because the Flow may call call many times before then.
                _statement.release();
            }
        });
    }

    @Override
    public Object rawQuery(final SimpleSQLiteQuery query, final Continuation continuation) {
        // Unlike getAll, this read happens once and does not run again when saved_clip changes; it
        // uses no transaction, and cancellation can stop it.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new ClipsQuery(this, query), continuation);
    }
}
