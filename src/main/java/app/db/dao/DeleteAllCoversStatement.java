/*
 * A shared, reusable statement that empties the whole cover table and takes no bound arguments.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteAllCoversStatement extends SharedSQLiteStatement {
   public DeleteAllCoversStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "delete from cover";
   }
}
