/*
 * Runs a raw query from the caller on the motion DAO's database and collects one mapped motion per
 * row. Decoding each row is left to MotionDaoImpl.readMotion.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MotionQuery implements Callable {
    public final MotionDaoImpl dao;
    public final SupportSQLiteQuery query;

    public MotionQuery(MotionDaoImpl motionDaoImpl, SimpleSQLiteQuery simpleSQLiteQuery) {
        this.dao = motionDaoImpl;
        this.query = simpleSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        MotionDaoImpl dao = this.dao;
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        ArrayList list;
        try {
            // The list is presized to the row count. The cursor is closed in finally, even when
            // readMotion throws partway through.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(MotionDaoImpl.readMotion(dao, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
