/*
 * Room delete statement for intro_preconfigured rows; bind fills its single placeholder with the
 * entity's id.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.IntroPreconfiguredEntity;

import revive.app.db.ReviveDatabase;

public final class IntroPreconfiguredDeletionAdapter extends EntityDeletionOrUpdateAdapter {
    public IntroPreconfiguredDeletionAdapter(ReviveDatabase reviveDatabase) {
        super(reviveDatabase);
    }

    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Only the id is compared, so any entity with a matching id removes the row whatever its
        // other field values are.
        return "DELETE FROM `intro_preconfigured` WHERE `id` = ?";
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        supportSQLiteStatement.bindLong(1, ((IntroPreconfiguredEntity) obj).id);
    }
}
