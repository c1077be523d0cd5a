/*
 * Deletes one saved_clip row by primary key. Room takes the statement text from createQuery, and
 * bind puts the entity's id into the single placeholder.
 */
package app.clip;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.clip.SavedClipEntity;

import revive.app.db.ReviveDatabase;

public final class ClipDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public ClipDeleteAdapter(ReviveDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        return "DELETE FROM `saved_clip` WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, Object o) {
        final SavedClipEntity clip = (SavedClipEntity) o;
        // A null id binds NULL, and id = NULL is never true in SQL, so such an entity deletes no
        // row.
        if (clip.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, clip.id);
        }
    }
}
