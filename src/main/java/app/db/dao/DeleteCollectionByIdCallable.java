/*
 * Runs the DAO's deleteStatement with the given id bound as its only argument, inside its own
 * transaction, and yields Unit. The acquired statement is released in the finally block, so the
 * shared instance is handed back even after a failure.
 */
package app.db.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteCollectionByIdCallable implements Callable {
   public final NewMotionsInfoDao2 database;
   public final long id;

   public DeleteCollectionByIdCallable(NewMotionsInfoDao2 database, long id) {
      this.database = database;
      this.id = id;
   }

   @Override
   public final Object call() throws Exception {
      SharedSQLiteStatement shared = this.database.deleteStatement;
      SupportSQLiteStatement statement = shared.acquire();
      statement.bindLong(1, this.id);
      RoomDatabase db = this.database.database;
      db.beginTransaction();

      try {
         // The affected-row count is discarded, so an id that matches nothing still commits and
         // returns Unit.
         statement.executeUpdateDelete();
         db.setTransactionSuccessful();
         return Unit.INSTANCE;
      } finally {
         db.endTransaction();
         shared.release(statement);
      }
   }
}
