/*
 * Binds a NewMotionInfoEntity into an insert that ignores conflicting rows. The three placeholders
 * follow the column list order.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.NewMotionInfoEntity;

import revive.app.db.ReviveDatabase;

public final class NewMotionsInfoInsertionAdapter extends EntityInsertionAdapter {
	@Override
	public final void bind(SupportSQLiteStatement statement, Object o) {
		NewMotionInfoEntity info = (NewMotionInfoEntity) o;
		statement.bindLong(1, info.motionId);
		// The boolean is stored as 1 or 0, which matches the non-zero check used when reading
		// is_seen back.
		statement.bindLong(2, info.isSeen ? 1L : 0L);
		statement.bindLong(3, info.publishedAt);
	}

	@Override
	public final String createQuery() {
		return "INSERT OR IGNORE INTO `new_motions_info` (`motion_id`,`is_seen`,`published_at`) VALUES (?,?,?)";
	}

	public NewMotionsInfoInsertionAdapter(ReviveDatabase database) {
		super(database);
	}
}
