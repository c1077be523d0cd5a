/*
 * A shared, reusable statement that removes every row of layout_collection and binds no arguments
 * at all.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteAllLayoutCollectionsStatement extends SharedSQLiteStatement {
   public DeleteAllLayoutCollectionsStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "delete from layout_collection";
   }
}
