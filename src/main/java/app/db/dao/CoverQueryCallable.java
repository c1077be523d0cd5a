/*
 * Runs an arbitrary query outside a transaction and maps every row through CoverDao2.readCover.
 * Because readCover tolerates missing columns, the query may select any subset of the cover
 * columns.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CoverQueryCallable implements Callable {
	public final CoverDao2 dao;
	public final SupportSQLiteQuery query;

	public CoverQueryCallable(CoverDao2 dao, SimpleSQLiteQuery query) {
		this.dao = dao;
		this.query = query;
	}

	@Override
	public final Object call() throws Exception {
		CoverDao2 dao = this.dao;
		Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
		ArrayList list;
		try {
			list = new ArrayList<>(cursor.getCount());
			while (cursor.moveToNext()) {
				list.add(CoverDao2.readCover(dao, cursor));
			}
		} finally {
			// The cursor is closed in finally, so it is freed even when a row fails to map.
			cursor.close();
		}
		return list;
	}
}
