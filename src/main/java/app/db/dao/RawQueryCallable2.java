/*
 * Runs a query built by the caller against the dao's database and maps every row with
 * readPreconfigured into a list of entities; the dao's rawQuery hands this callable to
 * CoroutinesRoom.execute.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RawQueryCallable2 implements Callable {
    public final IntroPreconfiguredDao2 dao;
    public final SupportSQLiteQuery query;

    public RawQueryCallable2(IntroPreconfiguredDao2 introPreconfiguredDao2, SimpleSQLiteQuery simpleSQLiteQuery) {
        this.dao = introPreconfiguredDao2;
        this.query = simpleSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteQuery supportSQLiteQuery = this.query;
        Cursor query = DBUtil.query(roomDatabase, supportSQLiteQuery, false, null);
        try {
            // The list is sized to the row count up front; an empty result gives an empty list,
            // not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(IntroPreconfiguredDao2.readPreconfigured(this.dao, query));
            }
            return arrayList;
        } finally {
            // The cursor is closed even when mapping a row throws.
            query.close();
        }
    }
}
