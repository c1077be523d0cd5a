/*
 * Binds a CoverEntity's six fields into an insert that skips conflicting rows rather than failing.
 * Placeholder positions follow the column list order.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converters.AudienceConverter;

import converters.DateConverter;

import app.data.entity.CoverEntity;

import revive.app.db.ReviveDatabase;

public final class CoverInsertionAdapter extends EntityInsertionAdapter {
	public final CoverDao2 dao;

	@Override
	public final void bind(SupportSQLiteStatement statement, Object o) {
		CoverEntity cover = (CoverEntity) o;
		statement.bindLong(1, cover.id);
		String title = cover.title;
		// Each nullable text field gets an explicit bindNull when absent instead of being passed
		// to bindString.
		if (title == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, title);
		}

		String subtitle = cover.subtitle;
		if (subtitle == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, subtitle);
		}

		String previewUrl = cover.previewUrl;
		if (previewUrl == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, previewUrl);
		}

		// Audience is stored as an integer through the converter and is always bound, with no null
		// branch.
		statement.bindLong(5, AudienceConverter.audienceToInt(cover.audience));
		// The created date is stored as epoch milliseconds, and a null conversion stores SQL NULL.
		Long createdDate = DateConverter.toEpochMillis(cover.createdDate);
		if (createdDate == null) {
			statement.bindNull(6);
		} else {
			statement.bindLong(6, createdDate);
		}
	}

	@Override
	public final String createQuery() {
		return "INSERT OR IGNORE INTO `cover` (`id`,`title`,`subtitle`,`preview_url`,`audience`,`created_date`) VALUES (?,?,?,?,?,?)";
	}

	public CoverInsertionAdapter(CoverDao2 dao, ReviveDatabase database) {
		super(database);
		this.dao = dao;
	}
}
