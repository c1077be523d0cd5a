/*
 * Inserts an actor row holding its id and preview URL, and binds each nullable string field as SQL
 * NULL when it is absent.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ActorEntity;
import revive.app.db.ReviveDatabase;

public final class MotionActorInsert extends EntityInsertionAdapter<ActorEntity> {
    public MotionActorInsert(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE keeps the stored row when the new one would break a uniqueness constraint,
        // such as a duplicate key. A repeated insert therefore does not replace the earlier
        // preview_url.
        return "INSERT OR IGNORE INTO `motion_actor` (`id`,`preview_url`) VALUES (?,?)";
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
    }
}
