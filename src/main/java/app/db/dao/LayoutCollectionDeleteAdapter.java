/*
 * Deletes one layout_collection row per entity, matching on the id alone.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.LayoutCollectionEntity;
import revive.app.db.ReviveDatabase;

public final class LayoutCollectionDeleteAdapter extends EntityDeletionOrUpdateAdapter {
   public LayoutCollectionDeleteAdapter(ReviveDatabase db) {
      super(db);
   }

   @Override
   public final String createQuery() {
      return "DELETE FROM `layout_collection` WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      LayoutCollectionEntity entity = (LayoutCollectionEntity)value;
      // Only the id is read, so the other fields never affect which row is removed. An id with no
      // row deletes nothing.
      statement.bindLong(1, entity.id);
   }
}
