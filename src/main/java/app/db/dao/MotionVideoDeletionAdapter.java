/*
 * Room delete statement for motion rows keyed by video_id; bind puts the entity's video id into
 * the single placeholder.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.MotionEntity;

import revive.app.db.ReviveDatabase;

public final class MotionVideoDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public MotionVideoDeletionAdapter(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM `motion` WHERE `video_id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        String str = ((MotionEntity) obj).videoId;
        // A null video id is bound as NULL; since "= NULL" is never true in SQL, such an entity
        // deletes nothing.
        if (str == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            supportSQLiteStatement.bindString(1, str);
        }
    }
}
