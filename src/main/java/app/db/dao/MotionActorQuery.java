/*
 * Runs a raw query from the caller against the collection DAO's database. It turns each result row
 * into an ActorEntity built from the id and preview_url columns and returns them as a list.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.entity.ActorEntity;

public final class MotionActorQuery implements Callable {
    public final CollectionDaoImpl dao;
    public final SupportSQLiteQuery query;

    public MotionActorQuery(CollectionDaoImpl collectionDaoImpl, SimpleSQLiteQuery simpleSQLiteQuery) {
        this.dao = collectionDaoImpl;
        this.query = simpleSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList list;
        try {
            // getCount sizes the list to the row count up front. The finally block closes the
            // cursor even if mapping a row throws.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are looked up by name in the raw query's result. A missing column gives
                // -1, and the field then becomes null, just as it does for SQL NULL.
                int idIndex = CursorUtil.getColumnIndex(cursor, "id");
                int previewUrlIndex = CursorUtil.getColumnIndex(cursor, "preview_url");
                String id = idIndex == -1 || cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                String previewUrl = previewUrlIndex == -1 || cursor.isNull(previewUrlIndex) ? null : cursor.getString(previewUrlIndex);
                list.add(new ActorEntity(id, previewUrl));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
