/*
 * Writes IntroCollectionEntity rows into intro_collection. The insertion adapter uses this query
 * and calls bind for each entity, mapping id, title and sort_index to parameters 1 to 3.
 */
package app.data.search;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import revive.app.db.ReviveDatabase;

import app.intro.IntroCollectionEntity;

public final class IntroCollectionInsertAdapter extends EntityInsertionAdapter<IntroCollectionEntity> {
  public IntroCollectionInsertAdapter(ReviveDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR REPLACE means an insert whose key collides with an existing row replaces that row instead
    // of failing.
    return "INSERT OR REPLACE INTO `intro_collection` (`id`,`title`,`sort_index`) VALUES (?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, IntroCollectionEntity value) {
    stmt.bindLong(1, value.id);
    if (value.title == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.title);
    }
    stmt.bindLong(3, value.sortIndex);
  }
}
