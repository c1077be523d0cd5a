/*
 * Supplies the SQL that deletes one collection's intro_video rows that carry a given flag.
 * Parameter 1 is the collection id, and parameter 2 is the flag as 1 or 0.
 */
package app.data.search;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

@SuppressWarnings("deprecation")
public final class DeleteVideosByCollectionStatement extends SharedSQLiteStatement {
  public DeleteVideosByCollectionStatement(ReviveDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE from intro_video where collection_id = ? and is_preconfigured = ?";
    return _query;
  }
}
