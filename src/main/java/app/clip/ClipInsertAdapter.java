/*
 * Inserts one saved_clip row per entity. createQuery gives a statement with eight placeholders,
 * and bind fills them from the entity's fields in column order. Because the statement uses INSERT
 * OR IGNORE, a row that breaks a key or unique constraint is skipped silently instead of raising
 * an error.
 */
package app.clip;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.db.clip.SavedClipEntity;

import revive.app.db.ReviveDatabase;

public final class ClipInsertAdapter extends EntityInsertionAdapter {
    public ClipInsertAdapter(ReviveDatabase __db) {
        super(__db);
    }

    @Override
    @NonNull
    public final String createQuery() {
        // Placeholder positions 1 to 8 follow this column list, and bind uses the same positions,
        // so adding or reordering a column means changing both together.
        return "INSERT OR IGNORE INTO `saved_clip` (`id`,`video_url`,`height`,`width`,`collection_id`,`motion_id`,`created_at`,`motion_video_id`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement statement,
                           @NonNull Object o) {
        final SavedClipEntity entity = (SavedClipEntity) o;
        // Nullable fields bind NULL explicitly, because bindLong and bindString take non-null
        // values.
        if (entity.id == null) {
            statement.bindNull(1);
        } else {
            statement.bindLong(1, entity.id);
        }
        if (entity.videoUrl == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.videoUrl);
        }
        // height, width and createdAt are primitives, so they always bind a number with no null
        // branch.
        statement.bindLong(3, entity.height);
        statement.bindLong(4, entity.width);
        if (entity.collectionId == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, entity.collectionId);
        }
        if (entity.motionId == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, entity.motionId);
        }
        statement.bindLong(7, entity.createdAt);
        if (entity.motionVideoId == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, entity.motionVideoId);
        }
    }
}
