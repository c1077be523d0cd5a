/*
 * A shared statement with no parameters that deletes every row of
 * intro_preconfigured_collection_cross_ref in one execution.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteIntroCollectionCrossRefsStatement extends SharedSQLiteStatement {
   public DeleteIntroCollectionCrossRefsStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "delete from intro_preconfigured_collection_cross_ref";
   }
}
