/*
 * Binds LayoutCollectionEntity values into an INSERT OR IGNORE on layout_collection. A row that
 * hits a constraint conflict, such as an existing id, is skipped without error, and the stored row
 * is left unchanged rather than replaced.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converters.AudienceConverter;
import app.data.entity.LayoutCollectionEntity;
import revive.app.db.ReviveDatabase;

public final class LayoutCollectionInsertAdapter extends EntityInsertionAdapter {
   public final CollectionDao owner;

   public LayoutCollectionInsertAdapter(CollectionDao owner, ReviveDatabase db) {
      super(db);
      this.owner = owner;
   }

   @Override
   public final String createQuery() {
      return "INSERT OR IGNORE INTO `layout_collection` (`id`,`title`,`audience`,`with_see_all`,`sort_index`,`cursor`) VALUES (?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      LayoutCollectionEntity entity = (LayoutCollectionEntity)value;
      statement.bindLong(1, entity.id);
      if (entity.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.title);
      }

      CollectionDao owner = this.owner;
      // getClass() throws if the converter field is null, before any audience value is bound.
      owner.audienceConverter.getClass();
      statement.bindLong(3, AudienceConverter.audienceToInt(entity.audience));
      // SQLite has no boolean type, so withSeeAll is stored as 1 or 0.
      statement.bindLong(4, (long)(entity.withSeeAll ? 1 : 0));
      statement.bindLong(5, entity.sortIndex);
      // cursor is optional, and a null cursor is stored as SQL NULL.
      if (entity.cursor == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.cursor);
      }

   }
}
