/*
 * Executes a caller-built SQL query and turns every row into a layout collection entity using the
 * DAO's static cursor converter. The cursor is closed in finally, and an empty result gives an
 * empty list.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class RawQueryCallable implements Callable {
   public final CollectionDao database;
   public final SupportSQLiteQuery query;

   public RawQueryCallable(CollectionDao database, SimpleSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      CollectionDao dao = this.database;
      // No cursor copy and no cancellation signal are requested for this read.
      Cursor cursor = DBUtil.query(dao.database, this.query, false, null);
      ArrayList list;
      try {
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            list.add(CollectionDao.__entityCursorConverter_appAudienceDatabaseEntityLayoutCollectionEntity(dao, cursor));
         }
      } finally {
         cursor.close();
      }

      return list;
   }
}
