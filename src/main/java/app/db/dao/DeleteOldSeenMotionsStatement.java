/*
 * Deletes old rows only when they are also seen. A row older than the cutoff survives as long as
 * is_seen is 0.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteOldSeenMotionsStatement extends SharedSQLiteStatement {
   public DeleteOldSeenMotionsStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM new_motions_info WHERE (published_at < ? AND is_seen == 1)";
   }
}
