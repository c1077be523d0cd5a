/*
 * Updates a motion row from a CachedVideo, keyed by video_id. The first five placeholders take the
 * video's fields in SET order, and the sixth repeats videoId for the WHERE clause.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.CachedVideo;

import revive.app.db.ReviveDatabase;

public final class MotionUpdateAdapter extends EntityDeletionOrUpdateAdapter {
	@Override
	public final void bind(SupportSQLiteStatement statement, Object o) {
		CachedVideo video = (CachedVideo) o;
		String videoId = video.videoId;
		if (videoId == null) {
			statement.bindNull(1);
		} else {
			statement.bindString(1, videoId);
		}

		String previewUrl = video.previewUrl;
		if (previewUrl == null) {
			statement.bindNull(2);
		} else {
			statement.bindString(2, previewUrl);
		}

		String videoUrl = video.videoUrl;
		if (videoUrl == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, videoUrl);
		}

		String title = video.title;
		if (title == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, title);
		}

		String subtitle = video.subtitle;
		if (subtitle == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, subtitle);
		}

		// This value is bound again for WHERE. If videoId is null, `video_id = NULL` is never true
		// in SQL, so no row matches.
		String whereVideoId = video.videoId;
		if (whereVideoId == null) {
			statement.bindNull(6);
		} else {
			statement.bindString(6, whereVideoId);
		}
	}

	@Override
	public final String createQuery() {
		return "UPDATE OR ABORT `motion` SET `video_id` = ?,`preview_url` = ?,`video_url` = ?,`title` = ?,`subtitle` = ? WHERE `video_id` = ?";
	}

	public MotionUpdateAdapter(ReviveDatabase database) {
		super(database);
	}
}
