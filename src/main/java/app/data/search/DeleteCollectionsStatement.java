/*
 * Supplies the SQL that deletes every intro_collection row, with no parameters. The
 * shared-statement base compiles it and hands it out through acquire and release.
 */
package app.data.search;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

@SuppressWarnings("deprecation")
public final class DeleteCollectionsStatement extends SharedSQLiteStatement {
  public DeleteCollectionsStatement(ReviveDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    final String _query = "DELETE FROM intro_collection";
    return _query;
  }
}
