/*
 * Deletes new_motions_info rows published strictly before the bound cutoff. With a cutoff of 1000,
 * a row at 999 is deleted and a row at 1000 stays.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteOldMotionsStatement extends SharedSQLiteStatement {
   public DeleteOldMotionsStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM new_motions_info WHERE published_at < ?";
   }
}
