/*
 * Clears the favourite flag on every motion row that has it set, as one parameterless shared
 * update. Rows already at 0 are left untouched.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class MotionFavouriteResetStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		return "update motion set is_favourite = 0 where is_favourite == 1";
	}

	public MotionFavouriteResetStatement(ReviveDatabase database) {
		super(database);
	}
}
