/*
 * Supplies the SQL that deletes intro_video rows by their is_preconfigured flag. Callers bind the
 * single parameter as 1 for true or 0 for false before executing.
 */
package app.data.search;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

@SuppressWarnings("deprecation")
public final class DeletePreconfiguredVideosStatement extends SharedSQLiteStatement {
  public DeletePreconfiguredVideosStatement(ReviveDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM intro_video where is_preconfigured = ?";
    return _query;
  }
}
