/*
 * A shared statement that deletes every row of intro_preconfigured. It has no placeholders, so
 * nothing needs binding before execution.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class IntroPreconfiguredDeleteStatement extends SharedSQLiteStatement {
	@Override
	public final String createQuery() {
		return "delete from intro_preconfigured";
	}

	public IntroPreconfiguredDeleteStatement(ReviveDatabase database) {
		super(database);
	}
}
