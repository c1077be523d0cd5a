/*
 * Room shared statement that deletes every row of recently_used_photos. Room compiles it from
 * createQuery for reuse.
 */
package app.data.media;

import androidx.room.SharedSQLiteStatement;

import revive.app.db.ReviveDatabase;

public final class DeleteRecentPhotosStatement
		extends SharedSQLiteStatement {
	public DeleteRecentPhotosStatement(ReviveDatabase database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "delete from recently_used_photos";
	}
}
