/*
 * Runs a caller-supplied SQL query on the DAO's database and turns each cursor row into a
 * SavedClipEntity through the DAO's lenient converter. The query may select any subset of
 * saved_clip columns; columns it leaves out come back as null or zero.
 */
package app.clip;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.clip.SavedClipEntity;

public final class ClipsQuery implements Callable {
    public final SavedClipDao2 dao;
    public final SupportSQLiteQuery query;

    public ClipsQuery(SavedClipDao2 dao, SimpleSQLiteQuery q) {
        this.dao = dao;
        this.query = q;
    }

    @Override
    @NonNull
    @SuppressWarnings({"unchecked", "deprecation"})
    public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // The list is sized from the row count. The finally block closes the cursor even if
            // converting a row throws.
            final List<SavedClipEntity> _result = new ArrayList<>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SavedClipEntity _item;
                _item = SavedClipDao2.__entityCursorConverter_appDbClipSavedClipEntity(dao, _cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
