/*
 * Writes IntroVideoEntity rows into intro_video with INSERT OR REPLACE, so a video whose key
 * already exists is overwritten. bind maps the entity's ten fields to parameters 1 to 10 in the
 * query's column order. Resolution and audience go through the DAO's converters, and the
 * preconfigured flag becomes 1 or 0. Nullable strings are bound as SQL NULL.
 */
package app.data.search;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import revive.app.db.ReviveDatabase;

import app.intro.IntroVideoEntity;

public final class IntroVideoInsertAdapter extends EntityInsertionAdapter<IntroVideoEntity> {
  public final IntroDaoImpl dao;

  public IntroVideoInsertAdapter(IntroDaoImpl dao, ReviveDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `intro_video` (`id`,`url`,`resolution`,`audience`,`preview_url`,`title`,`analytics_type`,`collection_id`,`sort_index`,`is_preconfigured`) VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, IntroVideoEntity value) {
    stmt.bindLong(1, value.id);
    if (value.url == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.url);
    }
    final String _tmpResolutionName;
    // The converter may return null, which is then stored as NULL rather than as text.
    _tmpResolutionName = dao.resolutionConverter.resolutionToString(value.resolution);
    if (_tmpResolutionName == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmpResolutionName);
    }
    final int _tmpAudienceCode;
    _tmpAudienceCode = dao.audienceConverter.audienceToInt(value.audience);
    // The audience is stored as the integer code from the converter, which the read paths turn
    // back with intToAudience.
    stmt.bindLong(4, _tmpAudienceCode);
    if (value.previewUrl == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.previewUrl);
    }
    if (value.title == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.title);
    }
    if (value.analyticsType == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.analyticsType);
    }
    stmt.bindLong(8, value.collectionId);
    stmt.bindLong(9, value.sortIndex);
    final int _tmpPreconfiguredFlag;
    // true becomes 1 and false becomes 0, the encoding that the delete statements and the video
    // queries bind for the same column.
    _tmpPreconfiguredFlag = value.isPreconfigured ? 1 : 0;
    stmt.bindLong(10, _tmpPreconfiguredFlag);
  }
}
