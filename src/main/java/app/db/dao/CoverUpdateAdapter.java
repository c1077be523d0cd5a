/*
 * Binds a CoverEntity into a one-row UPDATE of the cover table, matched by id, for Room's
 * delete-or-update adapter. Null strings are bound as SQL NULL, audience is stored as an integer,
 * and created_date passes through DateConverter as epoch millis.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converters.AudienceConverter;
import app.data.entity.CoverEntity;
import converters.DateConverter;
import revive.app.db.ReviveDatabase;

public final class CoverUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   public final CoverDao2 owner;

   public CoverUpdateAdapter(CoverDao2 owner, ReviveDatabase db) {
      super(db);
      this.owner = owner;
   }

   @Override
   public final String createQuery() {
      // There are seven placeholders: six SET values, then the WHERE id. OR ABORT undoes only this
      // statement when a constraint fails.
      return "UPDATE OR ABORT `cover` SET `id` = ?,`title` = ?,`subtitle` = ?,`preview_url` = ?,`audience` = ?,`created_date` = ? WHERE `id` = ?";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object value) {
      CoverEntity entity = (CoverEntity)value;
      // The id is bound here and again at index 7, so the matched row always keeps its id.
      statement.bindLong(1, entity.id);
      if (entity.title == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, entity.title);
      }

      if (entity.subtitle == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, entity.subtitle);
      }

      if (entity.previewUrl == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, entity.previewUrl);
      }

      CoverDao2 owner = this.owner;
      // Fails fast when the converter instance is missing
      owner.audienceConverter.getClass();
      // audienceToInt is called statically, so the converter instance above is only checked for
      // null.
      statement.bindLong(5, AudienceConverter.audienceToInt(entity.audience));
      owner.dateConverter.getClass();
      Long timestamp = DateConverter.toEpochMillis(entity.createdDate);
      // A null millis value is bound as SQL NULL instead of being unboxed, which would throw.
      if (timestamp == null) {
         statement.bindNull(6);
      } else {
         statement.bindLong(6, timestamp.longValue());
      }

      statement.bindLong(7, entity.id);
   }
}
