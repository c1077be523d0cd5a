/*
 * Updates the motion_actor row found by its current id, rewriting both id and preview_url from the
 * same entity.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ActorEntity;
import revive.app.db.ReviveDatabase;

public final class MotionActorUpdate extends EntityDeletionOrUpdateAdapter<ActorEntity> {
    public MotionActorUpdate(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint failure, such as a uniqueness clash, throw and roll back
        // this statement.
        return "UPDATE OR ABORT `motion_actor` SET `id` = ?,`preview_url` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, ActorEntity actorEntity) {
        if (actorEntity.id == null) {
            supportSQLiteStatement.bindNull(1);
        } else {
            String id = actorEntity.id;
            supportSQLiteStatement.bindString(1, id);
        }
        if (actorEntity.previewUrl == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            String previewUrl = actorEntity.previewUrl;
            supportSQLiteStatement.bindString(2, previewUrl);
        }
        // The id is bound twice, once as the new value and once as the WHERE key, so the id itself
        // stays the same. Only preview_url actually changes.
        if (actorEntity.id == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            String id2 = actorEntity.id;
            supportSQLiteStatement.bindString(3, id2);
        }
    }
}
