/*
 * Binds the id as argument 1 of the shared statement held in the DAO's updateAdapter field, runs
 * it once in a transaction and returns Unit. release follows endTransaction in finally, so the
 * statement goes back on success and on failure.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCrossRefByIdCallable implements Callable {
   public final NewMotionsInfoDao2 database;
   public final long id;

   public DeleteCrossRefByIdCallable(NewMotionsInfoDao2 database, long id) {
      this.database = database;
      this.id = id;
   }

   @Override
   public final Object call() throws Exception {
      SharedSQLiteStatement shared = this.database.updateAdapter;
      SupportSQLiteStatement statement = shared.acquire();
      statement.bindLong(1, this.id);
      RoomDatabase db = this.database.database;
      db.beginTransaction();

      try {
         // The count from executeUpdateDelete is ignored, so zero affected rows still commits
         // normally.
         statement.executeUpdateDelete();
         db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         db.endTransaction();
         shared.release(statement);
      }
   }
}
