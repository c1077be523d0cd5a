/*
 * Deletes motion_collection_cross_ref rows whose motion_video_id matches no video_id in the motion
 * table, which drops collection links to removed videos.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class MotionCollectionCrossRefCleanStatement extends SharedSQLiteStatement {
    public MotionCollectionCrossRefCleanStatement(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM motion_collection_cross_ref WHERE motion_video_id not in (SELECT video_id FROM motion)";
    }
}
