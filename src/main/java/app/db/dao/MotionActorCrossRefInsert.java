/*
 * Inserts one link row between an actor and a motion video, with both keys stored as strings. OR
 * IGNORE skips a row that would break a uniqueness constraint, such as a duplicate key.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.crossref.MotionActorCrossRef;
import revive.app.db.ReviveDatabase;

public final class MotionActorCrossRefInsert extends EntityInsertionAdapter<MotionActorCrossRef> {
    public MotionActorCrossRefInsert(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `motion_actor_cross_ref` (`actor_id`,`motion_video_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, MotionActorCrossRef motionActorCrossRef) {
        // Each string field is checked for null and bound as SQL NULL, since bindString takes only
        // non-null values. Parameters 1 and 2 follow the column order in the query, actor_id then
        // motion_video_id.
        if (motionActorCrossRef.actorId == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            String str = motionActorCrossRef.actorId;
            supportSQLiteStatement.bindString(1, str);
        }
        if (motionActorCrossRef.motionVideoId == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            String str2 = motionActorCrossRef.motionVideoId;
            supportSQLiteStatement.bindString(2, str2);
        }
    }
}
