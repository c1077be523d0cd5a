/*
 * Reads three columns by position from a pooled Room query and builds one MotionIdsView per row.
 * The positions match the select list in SavedClipDao2.getClipIds: 0 is motion_id, 1 is
 * motion_video_id and 2 is collection_id. Reordering that SQL therefore means changing these reads
 * as well. After the rows are read, the cursor is closed and the query is handed back to Room.
 */
package app.clip;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.database.views.MotionIdsView;

public final class MotionRefQuery implements Callable {
    public final RoomSQLiteQuery query;
    public final SavedClipDao2 dao;

    public MotionRefQuery(SavedClipDao2 dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    @NonNull
    @SuppressWarnings({"unchecked", "deprecation"})
    public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            final List<MotionIdsView> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MotionIdsView _item;
                final long _tmpMotionId;
                // Only motion_video_id is null-checked; motion_id and collection_id are read
                // straight into primitive longs.
                _tmpMotionId = _cursor.getLong(0);
                final String _tmpMotionVideoId;
                if (_cursor.isNull(1)) {
                    _tmpMotionVideoId = null;
                } else {
                    _tmpMotionVideoId = _cursor.getString(1);
                }
                final long _tmpCollectionId;
                _tmpCollectionId = _cursor.getLong(2);
                // The constructor takes the collection id before the motion video id, which is the
                // reverse of the cursor order.
                _item = new MotionIdsView(_tmpMotionId, _tmpCollectionId, _tmpMotionVideoId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // release returns the RoomSQLiteQuery to Room's shared pool, so this Callable must not
            // run again after call finishes.
            query.release();
        }
    }
}
