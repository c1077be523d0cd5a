/*
 * Runs a prepared intro_video query and turns each row into an IntroVideoEntity, keeping the
 * cursor's order. getVideosInCollection builds and binds the query, then hands this callable to
 * CoroutinesRoom.execute. call reads the cursor once and releases the query in finally, so an
 * instance is single-use. Column positions are found by name, so the query must return every
 * column read here. Nullable text columns become null, and the integer flag becomes a boolean.
 */
package app.data.search;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.audience.Audience;
import app.intro.IntroVideoEntity;
import app.intro.model.Resolution;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideosByCollectionQuery implements Callable<List<IntroVideoEntity>> {
  // This callable owns the query from construction onward: call releases it, so the caller must
  // not release or reuse it.
  public final RoomSQLiteQuery query;
  public final IntroDaoImpl dao;

  public VideosByCollectionQuery(IntroDaoImpl dao, RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final List<IntroVideoEntity> call() throws Exception {
    final Cursor _cursor = DBUtil.query(dao.database, query, false, null);
    try {
      // Each lookup throws if its column is missing, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfAudience = CursorUtil.getColumnIndexOrThrow(_cursor, "audience");
      final int _cursorIndexOfPreviewUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_url");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfAnalyticsType = CursorUtil.getColumnIndexOrThrow(_cursor, "analytics_type");
      final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collection_id");
      final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_index");
      final int _cursorIndexOfIsPreconfigured = CursorUtil.getColumnIndexOrThrow(_cursor, "is_preconfigured");
      // Sized to the row count; for example, 4 matching videos give a list with capacity 4, and
      // zero rows give an empty list.
      final List<IntroVideoEntity> _result = new ArrayList<IntroVideoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final IntroVideoEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final String _tmpResolutionName;
        if (_cursor.isNull(_cursorIndexOfResolution)) {
          _tmpResolutionName = null;
        } else {
          _tmpResolutionName = _cursor.getString(_cursorIndexOfResolution);
        }
        final Resolution _tmpResolution;
        // A NULL resolution is passed to the converter as null.
        _tmpResolution = dao.resolutionConverter.stringToResolution(_tmpResolutionName);
        final int _tmpAudienceCode;
        _tmpAudienceCode = _cursor.getInt(_cursorIndexOfAudience);
        final Audience _tmpAudience;
        // The integer code is mapped back to Audience by the same converter whose audienceToInt
        // the video adapter uses when writing.
        _tmpAudience = dao.audienceConverter.intToAudience(_tmpAudienceCode);
        final String _tmpPreviewUrl;
        if (_cursor.isNull(_cursorIndexOfPreviewUrl)) {
          _tmpPreviewUrl = null;
        } else {
          _tmpPreviewUrl = _cursor.getString(_cursorIndexOfPreviewUrl);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpAnalyticsType;
        if (_cursor.isNull(_cursorIndexOfAnalyticsType)) {
          _tmpAnalyticsType = null;
        } else {
          _tmpAnalyticsType = _cursor.getString(_cursorIndexOfAnalyticsType);
        }
        final long _tmpCollectionId;
        _tmpCollectionId = _cursor.getLong(_cursorIndexOfCollectionId);
        final int _tmpSortIndex;
        _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
        final boolean _tmpIsPreconfigured;
        final int _tmpPreconfiguredFlag;
        _tmpPreconfiguredFlag = _cursor.getInt(_cursorIndexOfIsPreconfigured);
        // Any nonzero value is true; the adapter writes 1 or 0.
        _tmpIsPreconfigured = _tmpPreconfiguredFlag != 0;
        _item = new IntroVideoEntity(_tmpId,_tmpUrl,_tmpResolution,_tmpAudience,_tmpPreviewUrl,_tmpTitle,_tmpAnalyticsType,_tmpCollectionId,_tmpSortIndex,_tmpIsPreconfigured);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor closes before the query is released, and both steps run even when reading a row
      // throws.
      _cursor.close();
      query.release();
    }
  }
}
