/*
 * Sets is_seen to 1 for the bound motion_id. Running it again, or binding an unknown id, changes
 * nothing.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class MarkMotionSeenStatement extends SharedSQLiteStatement {
   public MarkMotionSeenStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "UPDATE new_motions_info SET is_seen = 1 WHERE motion_id == ?";
   }
}
