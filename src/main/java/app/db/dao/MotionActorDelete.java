/*
 * Deletes the motion_actor row that matches an actor's string id. Room calls bind once for each
 * entity passed to handle or handleMultiple.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ActorEntity;
import revive.app.db.ReviveDatabase;

public final class MotionActorDelete extends EntityDeletionOrUpdateAdapter<ActorEntity> {
    public MotionActorDelete(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `motion_actor` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ActorEntity actorEntity) {
        // A null id binds SQL NULL, and because id = NULL is never true in SQL, such an entity
        // deletes no row.
        if (actorEntity.id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            String id = actorEntity.id;
            supportSQLiteStatement.bindString(1, id);
        }
    }
}
