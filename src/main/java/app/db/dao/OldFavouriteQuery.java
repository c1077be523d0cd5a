/*
 * Runs a raw query from the caller against the old-favourites DAO's database. It maps each row to
 * an OldFavouriteKey built from its id and collection_id columns.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.entity.OldFavouriteKey;

public final class OldFavouriteQuery implements Callable {
    public final OldFavouriteDao dao;
    public final SupportSQLiteQuery query;

    public OldFavouriteQuery(OldFavouriteDao oldFavouriteDao, SimpleSQLiteQuery simpleSQLiteQuery) {
        this.dao = oldFavouriteDao;
        this.query = simpleSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Columns are looked up by name for each row. A column missing from the projection
                // gives -1, and its value falls back to 0, so a query selecting only id yields
                // keys with collectionId 0.
                int idIndex = CursorUtil.getColumnIndex(cursor, "id");
                int collectionIdIndex = CursorUtil.getColumnIndex(cursor, "collection_id");
                long collectionId = 0L;
                long id = idIndex == -1 ? 0L : cursor.getLong(idIndex);
                if (collectionIdIndex != -1) {
                    collectionId = cursor.getLong(collectionIdIndex);
                }
                list.add(new OldFavouriteKey(id, collectionId));
            }
        } finally {
            // The cursor is closed in finally, so it is released even if reading a row throws.
            cursor.close();
        }
        return list;
    }
}
