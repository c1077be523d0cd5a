/*
 * Updates the saved_clip row matched by the entity's id and rewrites all eight columns from the
 * entity, including id itself. bind fills placeholders 1 to 8 in the order of the SET list, and
 * placeholder 9, the WHERE key, with the same id again. UPDATE OR ABORT makes a constraint
 * violation abort this statement and undo its change.
 */
package app.clip;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.clip.SavedClipEntity;

import revive.app.db.ReviveDatabase;

public final class ClipUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public ClipUpdateAdapter(ReviveDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // Positions 1 to 8 are the SET values and position 9 is the WHERE id; bind must keep this
        // numbering.
        return "UPDATE OR ABORT `saved_clip` SET `id` = ?,`video_url` = ?,`height` = ?,`width` = ?,`collection_id` = ?,`motion_id` = ?,`created_at` = ?,`motion_video_id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement, Object o) {
        final SavedClipEntity clip = (SavedClipEntity) o;
        if (clip.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, clip.id);
        }
        if (clip.videoUrl == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, clip.videoUrl);
        }
        // height, width and createdAt are primitives and always bind a number.
        statement.bindLong(3, clip.height);
        statement.bindLong(4, clip.width);
        if (clip.collectionId == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, clip.collectionId);
        }
        if (clip.motionId == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, clip.motionId);
        }
        statement.bindLong(7, clip.createdAt);
        if (clip.motionVideoId == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, clip.motionVideoId);
        }
        // Position 9 repeats the id for the WHERE clause. A null id binds NULL here, which matches
        // no row, so the update changes nothing.
        if (clip.id == null) {
            statement.bindNull(9);
        } else {
            statement.bindLong(9, clip.id);
        }
    }
}
