/*
 * Implements the intro data access over Room. Reads turn cursor rows into IntroCollectionEntity,
 * IntroVideoEntity and IntroCollectionWithVideos objects, and writes go through two insert
 * adapters and three shared delete statements. The constructor wires every adapter and statement
 * to the same database. The helper callables, the video adapter and VideosByCollectionQuery read
 * this object's public fields for the database, the statements and the converters. Each overridden
 * DAO method hands its work to CoroutinesRoom.execute or withTransaction with a Continuation.
 * Collection reads load their videos in a second, batched query keyed by collection id.
 */
package app.data.search;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import revive.app.db.ReviveDatabase;

import app.audience.Audience;
import app.data.converters.AudienceConverter;
import app.data.converters.ResolutionConverter;
import app.intro.IntroCollectionEntity;
import app.intro.IntroCollectionWithVideos;
import app.intro.IntroVideoEntity;
import app.intro.model.Resolution;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IntroDaoImpl extends IntroDao {
  // Used by every query and transaction here, and read directly by the helper callables and
  // VideosByCollectionQuery.
  public final RoomDatabase database;

  // Holds a back-reference to this DAO so its bind step can reach the converter fields below.
  public final IntroVideoInsertAdapter videoInsertAdapter;

  public final IntroCollectionInsertAdapter collectionInsertAdapter;

  // Converts Resolution to and from the string in the resolution column. Reads use it here and in
  // VideosByCollectionQuery; writes reach it through the video adapter.
  public final ResolutionConverter resolutionConverter = ResolutionConverter.INSTANCE;

  // Converts Audience to and from the integer code stored in the audience column.
  public final AudienceConverter audienceConverter = AudienceConverter.INSTANCE;

  // Each shared statement is acquired for one call and released in that call's finally block so it
  // can be handed out again.
  public final DeleteCollectionsStatement deleteCollectionsStatement;

  public final DeletePreconfiguredVideosStatement deletePreconfiguredVideosStatement;

  public final DeleteVideosByCollectionStatement deleteVideosByCollectionStatement;

  // Field initializers have already assigned the converters before this body runs, so the video
  // adapter can rely on them once it is given this.
  public IntroDaoImpl(ReviveDatabase db) {
    this.database = db;
    this.videoInsertAdapter = new IntroVideoInsertAdapter(this, db);
    this.collectionInsertAdapter = new IntroCollectionInsertAdapter(db);
    this.deleteCollectionsStatement = new DeleteCollectionsStatement(db);
    this.deletePreconfiguredVideosStatement = new DeletePreconfiguredVideosStatement(db);
    this.deleteVideosByCollectionStatement = new DeleteVideosByCollectionStatement(db);
  }

  // withTransaction supplies its own continuation to the inherited body. completion receives the
  // final result only after the transaction has finished.
  @Override
  public final Object deleteUserIntroData(final Continuation completion) {
    // Runs deleteUserIntroData inside one Room transaction: it commits as a whole or rolls back as
    // a whole.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> IntroDaoImpl.super.deleteUserIntroData(__cont), completion);
  }

  // Looks up at most one collection by id and attaches its videos. The continuation receives null
  // when no row matches.
  @Override
  public final Object getCollectionById(final long id,
      final Continuation<? super IntroCollectionWithVideos> completion) {
    final String _sql = "select * from intro_collection where id = ?";
    // A pooled query sized for one bound argument, which is bound at index 1 (indexes are
    // 1-based). It is released in the finally block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false is the in-transaction flag. This is a read, so execute does not mark it as a
    // transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<IntroCollectionWithVideos>() {
      @Override
      public IntroCollectionWithVideos call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_index");
          // First pass: each distinct collection id becomes a key holding an empty list, so
          // fetchVideosForCollections can fill all of them with batched queries.
          final LongSparseArray<ArrayList<IntroVideoEntity>> _collectionvideos = new LongSparseArray<ArrayList<IntroVideoEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<IntroVideoEntity> _tmpVideosInternalCollection = _collectionvideos.get(_tmpKey);
            if (_tmpVideosInternalCollection == null) {
              _tmpVideosInternalCollection = new ArrayList<IntroVideoEntity>();
              _collectionvideos.put(_tmpKey, _tmpVideosInternalCollection);
            }
          }
          // Rewinds the cursor so the rows can be read again after the key pass.
          _cursor.moveToPosition(-1);
          // This must run after the keys are collected and before the results are built, because
          // the lists it fills are the ones attached to the results.
          fetchVideosForCollections(_collectionvideos);
          final IntroCollectionWithVideos _result;
          // Only the first row is used. If the id matched nothing, the cursor is empty and the
          // result is null.
          if (_cursor.moveToFirst()) {
            final IntroCollectionEntity _tmpCollection;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            // Constructor arguments follow the entity's order: id, title, sort index.
            _tmpCollection = new IntroCollectionEntity(_tmpId,_tmpTitle,_tmpSortIndex);
            final ArrayList<IntroVideoEntity> _tmpVideosCollection;
            final long _tmpVideosKey = _cursor.getLong(_cursorIndexOfId);
            // The first pass stored a list under every id, so this returns that list, which is
            // empty when the collection has no videos. The new-list branch covers a missing key.
            _tmpVideosCollection = _collectionvideos.get(_tmpVideosKey);
            final ArrayList<IntroVideoEntity> _tmpVideos;
            if (_tmpVideosCollection == null) {
              _tmpVideos = new ArrayList<IntroVideoEntity>();
            } else {
              _tmpVideos = _tmpVideosCollection;
            }
            _result = new IntroCollectionWithVideos(_tmpCollection,_tmpVideos);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  // The lambda captures both lists and passes them, with the transaction's continuation, to the
  // inherited implementation.
  @Override
  public final Object replaceIntroData(final ArrayList collections,
      final ArrayList videos, final Continuation completion) {
    // All work done by replaceIntroData commits or rolls back together.
    return RoomDatabaseKt.withTransaction(database, (__cont) -> IntroDaoImpl.super.replaceIntroData(collections, videos, __cont), completion);
  }

  @Override
  public final Object insertVideos(final List<IntroVideoEntity> videos,
      final Continuation<? super Unit> completion) {
    // true is the in-transaction flag. Inside, the whole list is inserted between begin and end,
    // so a failure part-way rolls back every row.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Each video goes through the adapter's INSERT OR REPLACE, so a video whose key already
          // exists overwrites that row.
          videoInsertAdapter.insert(videos);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, completion);
  }

  // Deletes every video whose is_preconfigured flag matches the argument, across all collections.
  @Override
  public final Object deleteVideos(final boolean preconfigured,
      final Continuation<? super Unit> completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins. It is released after
        // endTransaction in finally, so it goes back even when the delete throws.
        final SupportSQLiteStatement _stmt = deletePreconfiguredVideosStatement.acquire();
        int _argIndex = 1;
        // true binds 1 and false binds 0, the same encoding the video adapter writes.
        final int _tmp = preconfigured ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deletePreconfiguredVideosStatement.release(_stmt);
        }
      }
    }, completion);
  }

  // Follows the same pattern as deleteVideos but is narrowed to one collection id.
  @Override
  public final Object deleteVideosInCollection(final long id, final boolean isPreconfigured,
      final Continuation completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteVideosByCollectionStatement.acquire();
        // The binding order matches the SQL: the id at 1, then the flag at 2 as 1 or 0.
        _stmt.bindLong(1, id);
        _stmt.bindLong(2, isPreconfigured ? 1 : 0);
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteVideosByCollectionStatement.release(_stmt);
        }
      }
    }, completion);
  }

  @Override
  public final Object insertCollections(final List collections,
      final Continuation completion) {
    // InsertCollectionsCallable wraps the adapter insert in a transaction of its own.
    return CoroutinesRoom.execute(database, true, new InsertCollectionsCallable(this, collections), completion);
  }

  @Override
  public final Object deleteCollections(final Continuation completion) {
    // Only intro_collection rows are removed; intro_video rows are left untouched.
    return CoroutinesRoom.execute(database, true, new DeleteCollectionsCallable(this), completion);
  }

  // Reads one video row by id, or yields null when none matches.
  @Override
  public final Object getVideoById(final long id, final Continuation<? super IntroVideoEntity> completion) {
    // SQLite treats == the same as =.
    final String _sql = "select * from intro_video where id == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<IntroVideoEntity>() {
      @Override
      public IntroVideoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read. A missing column
          // throws.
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
          final IntroVideoEntity _result;
          if (_cursor.moveToFirst()) {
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
            // A NULL resolution column is passed to the converter as null, and the converter
            // decides what that maps to.
            _tmpResolution = resolutionConverter.stringToResolution(_tmpResolutionName);
            final int _tmpAudienceCode;
            // The audience column holds an integer code, which the converter maps back to
            // Audience.
            _tmpAudienceCode = _cursor.getInt(_cursorIndexOfAudience);
            final Audience _tmpAudience;
            _tmpAudience = audienceConverter.intToAudience(_tmpAudienceCode);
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
            // Any nonzero value reads as true, matching the 1 or 0 the adapter writes.
            _tmpIsPreconfigured = _tmpPreconfiguredFlag != 0;
            _result = new IntroVideoEntity(_tmpId,_tmpUrl,_tmpResolution,_tmpAudience,_tmpPreviewUrl,_tmpTitle,_tmpAnalyticsType,_tmpCollectionId,_tmpSortIndex,_tmpIsPreconfigured);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  @Override
  public final Object getVideosInCollection(final long collectionId, final boolean isPreconfigured,
      final Continuation completion) {
    // Only videos with the given flag are returned, ordered by sort_index.
    final String _sql = "select * from intro_video where collection_id = ? and is_preconfigured = ? order by sort_index";
    // Two arguments: the collection id at 1, then the flag at 2 as 1 or 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, collectionId);
    _argIndex = 2;
    final int _tmp = isPreconfigured ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // VideosByCollectionQuery reads the rows and releases _statement when it finishes.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new VideosByCollectionQuery(this, _statement), completion);
  }

  // Returns every collection with its videos. The select has no ORDER BY, so the list follows the
  // order the cursor yields, and an empty table gives an empty list.
  @Override
  public final Object getAllCollections(
      final Continuation<? super List<IntroCollectionWithVideos>> completion) {
    final String _sql = "select * from intro_collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<IntroCollectionWithVideos>>() {
      @Override
      public List<IntroCollectionWithVideos> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, true, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfSortIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "sort_index");
          // Uses the same two-pass scheme as getCollectionById: collect the ids, batch-load the
          // videos, then build one result per row.
          final LongSparseArray<ArrayList<IntroVideoEntity>> _collectionvideos = new LongSparseArray<ArrayList<IntroVideoEntity>>();
          while (_cursor.moveToNext()) {
            final long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<IntroVideoEntity> _tmpVideosInternalCollection = _collectionvideos.get(_tmpKey);
            if (_tmpVideosInternalCollection == null) {
              _tmpVideosInternalCollection = new ArrayList<IntroVideoEntity>();
              _collectionvideos.put(_tmpKey, _tmpVideosInternalCollection);
            }
          }
          _cursor.moveToPosition(-1);
          fetchVideosForCollections(_collectionvideos);
          // Capacity equals the row count; for example, 3 collections give a list sized for 3.
          final List<IntroCollectionWithVideos> _result = new ArrayList<IntroCollectionWithVideos>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final IntroCollectionWithVideos _item;
            final IntroCollectionEntity _tmpCollection;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpSortIndex;
            _tmpSortIndex = _cursor.getInt(_cursorIndexOfSortIndex);
            _tmpCollection = new IntroCollectionEntity(_tmpId,_tmpTitle,_tmpSortIndex);
            final ArrayList<IntroVideoEntity> _tmpVideosCollection;
            // The id is read again as the lookup key. It equals the key stored in the first pass,
            // so the list found is the one the fetch filled.
            final long _tmpVideosKey = _cursor.getLong(_cursorIndexOfId);
            _tmpVideosCollection = _collectionvideos.get(_tmpVideosKey);
            final ArrayList<IntroVideoEntity> _tmpVideos;
            if (_tmpVideosCollection == null) {
              _tmpVideos = new ArrayList<IntroVideoEntity>();
            } else {
              _tmpVideos = _tmpVideosCollection;
            }
            _item = new IntroCollectionWithVideos(_tmpCollection,_tmpVideos);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, completion);
  }

  /**
   * Adds to each list in the map the videos whose collection id is the list's key.
   */
  public final void fetchVideosForCollections(
      final LongSparseArray<ArrayList<IntroVideoEntity>> _map) {
    // With no keys there is nothing to look up, so the lists are left as they are.
    if (_map.isEmpty()) {
      return;
    }
    // Note: Run recursively to fetch this relationship in small batches.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Splits the keys into chunks of MAX_BIND_PARAMETER_CNT and recurses on each. For example,
      // with a limit of 999 and 2,100 keys, the calls get 999, 999 and 102 keys.
      LongSparseArray<ArrayList<IntroVideoEntity>> _tmpInnerMap = new LongSparseArray<ArrayList<IntroVideoEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as _map, so videos added by a recursive call
        // land in the caller's lists.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          fetchVideosForCollections(_tmpInnerMap);
          // A fresh map for the next chunk, because the recursive call has finished with the
          // previous one.
          _tmpInnerMap = new LongSparseArray<ArrayList<IntroVideoEntity>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the last partial chunk. It is skipped only when the key count is an exact multiple
      // of the limit.
      if (_tmpIndex > 0) {
        fetchVideosForCollections(_tmpInnerMap);
      }
      // The chunks did all the work, so the single-query path below must not run for this map.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`url`,`resolution`,`audience`,`preview_url`,`title`,`analytics_type`,`collection_id`,`sort_index`,`is_preconfigured` FROM `intro_video` WHERE `collection_id` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key; for example, 3 keys give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count equals the key count, because no other arguments come before the IN list.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys at positions 1 through n in the map's index order.
    for (int i = 0; i < _map.size(); i++) {
      long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Looked up by name without throwing. If the column is absent, the method returns and the
      // lists stay as they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "collection_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order of the explicit SELECT list above, so
      // changing that list requires changing these.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfUrl = 1;
      final int _cursorIndexOfResolution = 2;
      final int _cursorIndexOfAudience = 3;
      final int _cursorIndexOfPreviewUrl = 4;
      final int _cursorIndexOfTitle = 5;
      final int _cursorIndexOfAnalyticsType = 6;
      final int _cursorIndexOfCollectionId = 7;
      final int _cursorIndexOfSortIndex = 8;
      final int _cursorIndexOfIsPreconfigured = 9;
      while (_cursor.moveToNext()) {
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        // A row whose collection id has no list in this map is skipped.
        final ArrayList<IntroVideoEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final IntroVideoEntity _video;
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
          // A NULL resolution reaches the converter as null.
          _tmpResolution = resolutionConverter.stringToResolution(_tmpResolutionName);
          final int _tmpAudienceCode;
          _tmpAudienceCode = _cursor.getInt(_cursorIndexOfAudience);
          final Audience _tmpAudience;
          _tmpAudience = audienceConverter.intToAudience(_tmpAudienceCode);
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
          // Any nonzero flag reads as true.
          _tmpIsPreconfigured = _tmpPreconfiguredFlag != 0;
          _video = new IntroVideoEntity(_tmpId,_tmpUrl,_tmpResolution,_tmpAudience,_tmpPreviewUrl,_tmpTitle,_tmpAnalyticsType,_tmpCollectionId,_tmpSortIndex,_tmpIsPreconfigured);
          // Videos are appended in cursor order. This query has no ORDER BY, so their order within
          // a collection is whatever SQLite returns.
          _tmpRelation.add(_video);
        }
      }
    } finally {
      // The cursor is closed even when building an entity throws. The caller's own query and
      // cursor are left to the caller.
      _cursor.close();
    }
  }
}
