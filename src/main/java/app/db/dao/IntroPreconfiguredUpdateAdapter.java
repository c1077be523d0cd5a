/*
 * Updates an intro_preconfigured row from an IntroPreconfiguredEntity. Seven SET values are bound
 * in column order, and the id is bound again for the WHERE clause. UPDATE OR ABORT makes a
 * constraint conflict abort the statement.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.converters.AudienceConverter;
import app.data.converters.ResolutionConverter;

import app.data.entity.IntroPreconfiguredEntity;

import revive.app.db.ReviveDatabase;

public final class IntroPreconfiguredUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	public final IntroPreconfiguredDao2 dao;

	@Override
	public final void bind(SupportSQLiteStatement statement, Object o) {
		IntroPreconfiguredEntity entity = (IntroPreconfiguredEntity) o;
		statement.bindLong(1, entity.id);
		String videoUrl = entity.videoUrl;
		if (videoUrl == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, videoUrl);
		}

		// Resolution is stored as text through ResolutionConverter, and a null conversion stores
		// NULL.
		String converted = ResolutionConverter.resolutionToString(entity.resolution);
		if (converted == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, converted);
		}

		String previewUrl = entity.previewUrl;
		if (previewUrl == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, previewUrl);
		}

		// Audience is always bound as its integer form, with no null branch.
		statement.bindLong(5, AudienceConverter.audienceToInt(entity.audience));
		String analyticsType = entity.analyticsType;
		if (analyticsType == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, analyticsType);
		}

		statement.bindLong(7, entity.collectionId);
		// Placeholder 8 is the WHERE id. Since the same id also fills placeholder 1, `id` is set
		// to the value the row is matched by, and only the other columns change.
		statement.bindLong(8, entity.id);
	}

	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `intro_preconfigured` SET `id` = ?,`video_url` = ?,`resolution` = ?,`preview_url` = ?,`audience` = ?,`analytics_type` = ?,`collection_id` = ? WHERE `id` = ?";
	}

	public IntroPreconfiguredUpdateAdapter(IntroPreconfiguredDao2 dao, ReviveDatabase
			database) {
		super(database);
		this.dao = dao;
	}
}
