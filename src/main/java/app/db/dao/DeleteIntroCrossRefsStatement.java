/*
 * A parameterless shared statement that clears the whole intro_preconfigured_cross_ref table each
 * time it runs.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteIntroCrossRefsStatement extends SharedSQLiteStatement {
   public DeleteIntroCrossRefsStatement(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "delete from intro_preconfigured_cross_ref";
   }
}
