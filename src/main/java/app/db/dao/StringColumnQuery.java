/*
 * Runs a prepared Room query on the motion DAO's database and returns the first column of every
 * row as a list of strings. SQL NULL values are kept as null.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringColumnQuery implements Callable {
    public final MotionDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StringColumnQuery(MotionDaoImpl motionDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = motionDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase database = dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            // The cursor is closed and the pooled query released in finally, so neither is left
            // open when reading a row throws. The query must not be used again after call.
            query.release();
        }
        return list;
    }
}
