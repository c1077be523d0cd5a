/*
 * Deletes motion_actor_cross_ref rows whose motion_video_id matches no video_id in the motion
 * table, which removes actor links to videos that no longer exist.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class MotionActorCrossRefCleanStatement extends SharedSQLiteStatement {
    public MotionActorCrossRefCleanStatement(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM motion_actor_cross_ref WHERE motion_video_id not in (SELECT video_id FROM motion)";
    }
}
