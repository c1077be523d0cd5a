/*
 * Rewrites cursor, title and audience of one layout_collection row. The parameters bind in that
 * order, with the id fourth, and the other columns stay unchanged.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class UpdateLayoutCollectionStatement extends SharedSQLiteStatement {
   public UpdateLayoutCollectionStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "update layout_collection set cursor = ?, title = ?, audience = ? where id = ?";
   }
}
