/*
 * Runs a prepared Room query on the DAO's database and returns the integer in the first column of
 * the first row.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class SingleIntQuery implements Callable {
    public final ReviveDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SingleIntQuery(ReviveDaoImpl reviveDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = reviveDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.query;
        Integer result = null;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // first column of the first row, or null when there is none
            return cursor.moveToFirst() && !cursor.isNull(0) ? Integer.valueOf(cursor.getInt(0)) : result;
        } finally {
            cursor.close();
            // release returns the pooled RoomSQLiteQuery once the cursor is closed, so the query
            // object must not be used again after call returns.
            query.release();
        }
    }
}
