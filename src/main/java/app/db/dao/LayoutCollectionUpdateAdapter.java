/*
 * Binds a LayoutCollectionEntity into an UPDATE of every layout_collection column for the row with
 * the same id. Column order and conversions match the insert adapter, and the id is bound a second
 * time for the WHERE clause.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converters.AudienceConverter;
import app.data.entity.LayoutCollectionEntity;
import revive.app.db.ReviveDatabase;

public final class LayoutCollectionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final CollectionDao owner;

   public LayoutCollectionUpdateAdapter(CollectionDao owner, ReviveDatabase db) {
      super(db);
      this.owner = owner;
   }

   @Override
   public final String createQuery() {
      // With OR ABORT, a constraint failure aborts just this statement and raises an error.
      return "UPDATE OR ABORT `layout_collection` SET `id` = ?,`title` = ?,`audience` = ?,`with_see_all` = ?,`sort_index` = ?,`cursor` = ? WHERE `id` = ?";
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
      owner.audienceConverter.getClass();
      statement.bindLong(3, AudienceConverter.audienceToInt(entity.audience));
      // true binds 1 and false binds 0.
      statement.bindLong(4, (long)(entity.withSeeAll ? 1 : 0));
      statement.bindLong(5, entity.sortIndex);
      if (entity.cursor == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, entity.cursor);
      }

      // Placeholder 7 is the WHERE id. It equals placeholder 1, so an update never moves a row to
      // a new id.
      statement.bindLong(7, entity.id);
   }
}
