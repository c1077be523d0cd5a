/*
 * Inserts a batch through the DAO's insertAdapter inside one transaction, so the list is written
 * entirely or not at all, and returns Unit. The list is held by reference, so any change made to
 * it before call() runs is included.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertLayoutCollectionsCallable implements Callable {
   public final NewMotionsInfoDao2 database;
   public final List items;

   public InsertLayoutCollectionsCallable(NewMotionsInfoDao2 database, ArrayList items) {
      this.database = database;
      this.items = items;
   }

   @Override
   public final Object call() throws Exception {
      NewMotionsInfoDao2 dao = this.database;
      RoomDatabase db = dao.database;
      // If insert throws, commit is skipped and endTransaction rolls back the rows already
      // inserted.
      db.beginTransaction();

      try {
         dao.insertAdapter.insert(this.items);
         db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         db.endTransaction();
      }
   }
}
