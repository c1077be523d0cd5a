/*
 * Deletes every row of motion_actor with no condition, which empties the actor table each time the
 * shared statement is acquired and executed.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class MotionActorClearStatement extends SharedSQLiteStatement {
    public MotionActorClearStatement(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from motion_actor";
    }
}
