/*
 * Runs a pooled RoomSQLiteQuery and maps each row to a NewMotionInfoEntity from the motion_id,
 * is_seen and published_at columns. The cursor and the query are both released in finally, so a
 * mapping error cannot leak either one. The query object must not be used again after call()
 * returns.
 */
package app.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.data.entity.NewMotionInfoEntity;

public final class MotionInfoQueryCallable implements Callable {
   public final NewMotionsInfoDao2 database;
   public final RoomSQLiteQuery query;

   public MotionInfoQueryCallable(NewMotionsInfoDao2 database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase db = this.database.database;
      RoomSQLiteQuery query = this.query;
      Cursor cursor = DBUtil.query(db, query, false, null);
      ArrayList list;
      try {
         // Column indices are looked up once by name, and a missing column throws before any row
         // is read.
         int idColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "motion_id");
         int isSeenColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_seen");
         int publishedAtColumnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
         // The list is presized to the row count, and an empty result gives an empty list, not
         // null.
         list = new ArrayList<>(cursor.getCount());

         while (cursor.moveToNext()) {
            // is_seen is an integer column; any nonzero value reads as seen.
            NewMotionInfoEntity entity = new NewMotionInfoEntity(cursor.getLong(idColumnIndex), cursor.getInt(isSeenColumnIndex) != 0, cursor.getLong(publishedAtColumnIndex));
            list.add(entity);
         }
      } finally {
         cursor.close();
         // Returns the RoomSQLiteQuery to Room's shared pool for reuse.
         query.release();
      }

      return list;
   }
}
