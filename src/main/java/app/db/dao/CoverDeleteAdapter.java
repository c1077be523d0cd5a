/*
 * Deletes cover rows by id. bind puts the entity's id into the single placeholder, so only that
 * field of each CoverEntity is used.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CoverEntity;

import revive.app.db.ReviveDatabase;

public final class CoverDeleteAdapter extends EntityDeletionOrUpdateAdapter {
	@Override
	public final void bind(SupportSQLiteStatement statement, Object o) {
		statement.bindLong(1, ((CoverEntity) o).id);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `cover` WHERE `id` = ?";
	}

	public CoverDeleteAdapter(ReviveDatabase database) {
		super(database);
	}
}
