/*
 * Room data access for the intro_preconfigured table and the motions and intro videos linked to
 * it. Writes go through an insertion, an update and a deletion adapter plus a shared statement,
 * all built once in the constructor against the same database; the insertion and update adapters
 * hold this object so they can use its converters when binding. Reads run inside
 * CoroutinesRoom.execute on a callable. The lookup by id reads intro_preconfigured_view, gathers
 * the row ids, fills two relation maps through loadMotions (which calls loadActors) and
 * loadIntroVideos, then builds one combined view from the first row. readPreconfigured maps rows
 * of any raw query and tolerates missing columns.
 */
package app.db.dao;

import app.clip.BaseDaoWrites;
import kotlin.coroutines.Continuation;
import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.audience.Audience;
import app.data.converters.AudienceConverter;
import app.data.converters.ResolutionConverter;
import app.data.entity.ActorEntity;
import app.data.entity.IntroPreconfiguredEntity;
import app.data.entity.MotionEntity;
import app.database.views.IntroPreconfiguredDataView;
import app.database.views.IntroPreconfiguredView;
import app.database.views.MotionEntityWithActors;
import app.intro.IntroVideoEntity;
import app.intro.model.Resolution;

import converters.DateConverter;
import converters.ZonedDateTimeConverter;

import java.time.LocalDateTime;
import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import revive.app.db.ReviveDatabase;

public final class IntroPreconfiguredDao2 extends IntroPreconfiguredDao {
    public final RoomDatabase database;
    public final IntroPreconfiguredInsertionAdapter insertionAdapter;
    /**
     * Converters shared with the adapters; the insertion and update adapters read them through
     * their dao reference at bind time.
     */
    public final ResolutionConverter resolutionConverter = ResolutionConverter.INSTANCE;
    public final AudienceConverter audienceConverter = AudienceConverter.INSTANCE;
    public final DateConverter localDateTimeConverter = new DateConverter();
    public final ZonedDateTimeConverter zonedDateTimeConverter = new ZonedDateTimeConverter();
    /**
     * Shared statement run by clearIntroPreconfigured; it is acquired and released around each use
     * instead of being rebuilt.
     */
    public final IntroPreconfiguredDeleteStatement deleteAllStatement;
    public final IntroPreconfiguredDeletionAdapter deletionAdapter;
    public final IntroPreconfiguredUpdateAdapter updateAdapter;

    /**
     * Every adapter gets the same database, so writes and reads share one Room instance. Passing
     * this lets two adapters reach the converter fields, which are already set because field
     * initialisers run before the constructor body.
     */
    public IntroPreconfiguredDao2(ReviveDatabase reviveDatabase) {
        this.database = reviveDatabase;
        this.insertionAdapter = new IntroPreconfiguredInsertionAdapter(this, reviveDatabase);
        this.deletionAdapter = new IntroPreconfiguredDeletionAdapter(reviveDatabase);
        this.updateAdapter = new IntroPreconfiguredUpdateAdapter(this, reviveDatabase);
        this.deleteAllStatement = new IntroPreconfiguredDeleteStatement(reviveDatabase);
    }

    @Override
    public final Object insert(IntroPreconfiguredEntity item, Continuation continuation) {
        // Goes through the insertion adapter, so its INSERT OR IGNORE rule applies: inserting an
        // id that already exists leaves the stored row unchanged.
        return BaseDaoWrites.insert(this.database, this.insertionAdapter, item, continuation);
    }

    @Override
    public final Object update(IntroPreconfiguredEntity item, Continuation continuation) {
        return BaseDaoWrites.handle(this.database, this.updateAdapter, item, continuation);
    }

    @Override
    public final Object updateAll(List items, Continuation continuation) {
        return BaseDaoWrites.handleAll(this.database, this.updateAdapter, items, continuation);
    }

    @Override
    public final Object delete(List items, Continuation continuation) {
        // The deletion adapter binds only the id, so rows are matched by id alone and the other
        // fields of the passed entities play no part.
        return BaseDaoWrites.handleAll(this.database, this.deletionAdapter, items, continuation);
    }

    @Override // app.db.dao.IntroPreconfiguredDao
    public final Object rawQuery(SimpleSQLiteQuery simpleSQLiteQuery, Continuation continuation) {
        // The signal lets a cancelled coroutine abort the running read; false tells Room this read
        // needs no transaction.
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        // Each result row is mapped by readPreconfigured, so the query may select any subset of
        // the table's columns.
        RawQueryCallable2 callable = new RawQueryCallable2(this, simpleSQLiteQuery);
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, callable, continuation);
    }

    @Override // app.db.dao.IntroPreconfiguredDao
    public final Object insertAll(final List<? extends IntroPreconfiguredEntity> list, Continuation<? super Unit> continuation) {
        // true asks Room to run the callable in its transaction context; the explicit transaction
        // below turns the whole list into one atomic write.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() {
                RoomDatabase roomDatabase = IntroPreconfiguredDao2.this.database;
                roomDatabase.beginTransaction();
                try {
                    IntroPreconfiguredDao2.this.insertionAdapter.insert(list);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // If insert throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls back every row of the list, so a partly inserted list is never kept.
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // app.db.dao.IntroPreconfiguredDao
    public final Object clearIntroPreconfigured(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override // java.util.concurrent.Callable
            public final Unit call() {
                IntroPreconfiguredDao2 introPreconfiguredDao2 = IntroPreconfiguredDao2.this;
                SharedSQLiteStatement sharedSQLiteStatement = introPreconfiguredDao2.deleteAllStatement;
                // The statement is acquired before the transaction and released in the finally
                // block after it ends, so a failing delete still hands it back for reuse.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                RoomDatabase roomDatabase = introPreconfiguredDao2.database;
                roomDatabase.beginTransaction();
                try {
                    // The returned count of affected rows is not used.
                    acquire.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                    sharedSQLiteStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override // app.db.dao.IntroPreconfiguredDao
    public final Object getIntroPreconfiguredById(long id, Continuation<? super IntroPreconfiguredDataView> continuation) {
        // The query is bound here, outside the callable, and released in the callable's finally
        // block, so each call of this method produces a query object used by exactly one read.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("select * from intro_preconfigured_view where id == ?", 1);
        acquire.bindLong(1, id);
        CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<IntroPreconfiguredDataView>() {
            @Override // java.util.concurrent.Callable
            public final IntroPreconfiguredDataView call() {
                IntroPreconfiguredDataView introPreconfiguredDataView;
                IntroPreconfiguredDao2 introPreconfiguredDao2 = IntroPreconfiguredDao2.this;
                RoomDatabase roomDatabase = introPreconfiguredDao2.database;
                RoomSQLiteQuery roomSQLiteQuery = acquire;
                Cursor query = DBUtil.query(roomDatabase, roomSQLiteQuery, true, null);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "video_url");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "resolution");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "preview_url");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "audience");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "analytics_type");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "collection_id");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "sort_index");
                    // Both maps are keyed by the view's id, which the loaders match against the
                    // junction's intro_preconfigured_id; values start as null and the loaders fill
                    // them.
                    LongSparseArray<MotionEntityWithActors> longSparseArray = new LongSparseArray<>();
                    LongSparseArray<IntroVideoEntity> longSparseArray2 = new LongSparseArray<>();
                    // This first pass only collects keys; repeated ids collapse into a single map
                    // entry.
                    while (query.moveToNext()) {
                        longSparseArray.put(query.getLong(columnIndexOrThrow), null);
                        longSparseArray2.put(query.getLong(columnIndexOrThrow), null);
                    }
                    // Resets the cursor after the key pass; moveToFirst below then reads only the
                    // first row, so when several rows match, only one result is built.
                    query.moveToPosition(-1);
                    introPreconfiguredDao2.loadMotions(longSparseArray);
                    introPreconfiguredDao2.loadIntroVideos(longSparseArray2);
                    if (query.moveToFirst()) {
                        long introId = query.getLong(columnIndexOrThrow);
                        String string = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        String string2 = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        introPreconfiguredDao2.resolutionConverter.getClass();
                        Resolution stringToResolution = ResolutionConverter.stringToResolution(string2);
                        String string3 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        int audienceValue = query.getInt(columnIndexOrThrow5);
                        introPreconfiguredDao2.audienceConverter.getClass();
                        Audience intToAudience = AudienceConverter.intToAudience(audienceValue);
                        String string4 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        IntroPreconfiguredView introPreconfiguredView = new IntroPreconfiguredView(introId, string, stringToResolution, string3, intToAudience, string4, query.getLong(columnIndexOrThrow7), query.getInt(columnIndexOrThrow8));
                        // Either relation stays null when the cross-reference table has no link
                        // for this id, and that null is passed into the combined view.
                        MotionEntityWithActors motionEntityWithActors = longSparseArray.get(query.getLong(columnIndexOrThrow));
                        IntroVideoEntity introVideoEntity = longSparseArray2.get(query.getLong(columnIndexOrThrow));
                        introPreconfiguredDataView = new IntroPreconfiguredDataView(introPreconfiguredView, motionEntityWithActors, introVideoEntity);
                    } else {
                        // A missing id yields null instead of an exception.
                        introPreconfiguredDataView = null;
                    }
                    return introPreconfiguredDataView;
                } finally {
                    query.close();
                    roomSQLiteQuery.release();
                }
            }
        }, continuation);
    }

    /**
     * Fills each key of the map with the intro video linked to that preconfigured id through
     * intro_preconfigured_cross_ref; keys with no link keep their null value. The map is both
     * input and output. Example: 2500 keys are split into batches of 999, 999 and 502, and each
     * batch is loaded recursively.
     */
    public final void loadIntroVideos(LongSparseArray<IntroVideoEntity> longSparseArray) {
        if (longSparseArray.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound variables, so large key sets are loaded in batches
        if (longSparseArray.size() > 999) {
            LongSparseArray<IntroVideoEntity> batch = new LongSparseArray<>(999);
            int size = longSparseArray.size();
            int index = 0;
            int batchCount = 0;
            while (index < size) {
                batch.put(longSparseArray.keyAt(index), null);
                index++;
                if (++batchCount == 999) {
                    loadIntroVideos(batch);
                    // The recursive call wrote into the batch and not into the caller's map, so
                    // its filled values are copied back here.
                    longSparseArray.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                loadIntroVideos(batch);
                longSparseArray.putAll(batch);
            }
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        // The SELECT fixes the column order: indexes 0 to 9 are the intro_video fields and 10 is
        // the junction's intro_preconfigured_id, matching the indexes read below.
        newStringBuilder.append("SELECT `intro_video`.`id` AS `id`,`intro_video`.`url` AS `url`,`intro_video`.`resolution` AS `resolution`,`intro_video`.`audience` AS `audience`,`intro_video`.`preview_url` AS `preview_url`,`intro_video`.`title` AS `title`,`intro_video`.`analytics_type` AS `analytics_type`,`intro_video`.`collection_id` AS `collection_id`,`intro_video`.`sort_index` AS `sort_index`,`intro_video`.`is_preconfigured` AS `is_preconfigured`,_junction.`intro_preconfigured_id` FROM `intro_preconfigured_cross_ref` AS _junction INNER JOIN `intro_video` ON (_junction.`intro_id` = `intro_video`.`id`) WHERE _junction.`intro_preconfigured_id` IN (");
        int size = longSparseArray.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        // One placeholder per key. Keys are bound in map order starting at 1, because SQLite
        // parameters are 1-based.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.append(")").toString(), size + 0);
        int argIndex = 1;
        for (int i = 0; i < longSparseArray.size(); i++) {
            acquire.bindLong(argIndex, longSparseArray.keyAt(i));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            while (query.moveToNext()) {
                long preconfiguredId = query.getLong(10);
                // Each row is checked against the map before use. If one preconfigured id links to
                // several intro videos, every matching row overwrites the previous one, so the
                // last row read wins.
                if (longSparseArray.containsKey(preconfiguredId)) {
                    long videoId = query.getLong(0);
                    String url = query.isNull(1) ? null : query.getString(1);
                    String resolutionString = query.isNull(2) ? null : query.getString(2);
                    this.resolutionConverter.getClass();
                    Resolution resolution = ResolutionConverter.stringToResolution(resolutionString);
                    int audienceValue = query.getInt(3);
                    this.audienceConverter.getClass();
                    Audience audience = AudienceConverter.intToAudience(audienceValue);
                    String previewUrl = query.isNull(4) ? null : query.getString(4);
                    String title = query.isNull(5) ? null : query.getString(5);
                    String analyticsType = query.isNull(6) ? null : query.getString(6);
                    long collectionId = query.getLong(7);
                    int sortIndex = query.getInt(8);
                    // Stored as an integer; any non-zero value means true.
                    boolean isPreconfigured = query.getInt(9) != 0;
                    longSparseArray.put(preconfiguredId, new IntroVideoEntity(videoId, url, resolution, audience, previewUrl, title, analyticsType, collectionId, sortIndex, isPreconfigured));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Appends to each list in the map the actors linked to that motion video id through
     * motion_actor_cross_ref. Unlike the other loaders it writes into the lists already in the
     * map, so the caller must put a list under each key beforehand.
     */
    public final void loadActors(ArrayMap<String, ArrayList<ActorEntity>> arrayMap) {
        Set<String> keySet = arrayMap.keySet();
        if (keySet.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound variables, so large key sets are loaded in batches
        if (arrayMap.size() > 999) {
            ArrayMap<String, ArrayList<ActorEntity>> batch = new ArrayMap<>(999);
            int size = arrayMap.size();
            int index = 0;
            int batchCount = 0;
            while (index < size) {
                // The batch holds the caller's own list objects, so actors added during the
                // recursive call show up in the caller's map without a putAll.
                batch.put(arrayMap.keyAt(index), arrayMap.valueAt(index));
                index++;
                if (++batchCount == 999) {
                    loadActors(batch);
                    batch = new ArrayMap<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                loadActors(batch);
            }
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT `motion_actor`.`id` AS `id`,`motion_actor`.`preview_url` AS `preview_url`,_junction.`motion_video_id` FROM `motion_actor_cross_ref` AS _junction INNER JOIN `motion_actor` ON (_junction.`actor_id` = `motion_actor`.`id`) WHERE _junction.`motion_video_id` IN (");
        int size = keySet.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.append(")").toString(), size + 0);
        int argIndex = 1;
        for (String key : keySet) {
            // A null key is bound as SQL NULL; IN never matches NULL, so such a key receives no
            // actors.
            if (key == null) {
                acquire.bindNull(argIndex);
            } else {
                acquire.bindString(argIndex, key);
            }
            argIndex++;
        }
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            while (query.moveToNext()) {
                // Column 2 is the junction's motion_video_id; rows whose id is not a key of the
                // map are skipped.
                ArrayList<ActorEntity> arrayList = arrayMap.get(query.getString(2));
                if (arrayList != null) {
                    String actorId = query.isNull(0) ? null : query.getString(0);
                    String previewUrl = query.isNull(1) ? null : query.getString(1);
                    arrayList.add(new ActorEntity(actorId, previewUrl));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Fills each key with the motion linked to that preconfigured id through
     * intro_preconfigured_cross_ref, together with that motion's actors. One cursor is read twice:
     * the first pass collects motion video ids for a single loadActors call, and the second builds
     * the entities. Keys with no linked motion stay null.
     */
    public final void loadMotions(LongSparseArray<MotionEntityWithActors> longSparseArray) {
        DateConverter localDateTimeConverter = this.localDateTimeConverter;
        if (longSparseArray.isEmpty()) {
            return;
        }
        // SQLite limits the number of bound variables, so large key sets are loaded in batches
        if (longSparseArray.size() > 999) {
            LongSparseArray<MotionEntityWithActors> batch = new LongSparseArray<>(999);
            int size = longSparseArray.size();
            int index = 0;
            int batchCount = 0;
            while (index < size) {
                batch.put(longSparseArray.keyAt(index), null);
                index++;
                if (++batchCount == 999) {
                    loadMotions(batch);
                    longSparseArray.putAll(batch);
                    batch = new LongSparseArray<>(999);
                    batchCount = 0;
                }
            }
            if (batchCount > 0) {
                loadMotions(batch);
                longSparseArray.putAll(batch);
            }
            return;
        }
        StringBuilder newStringBuilder = StringUtil.newStringBuilder();
        newStringBuilder.append("SELECT `motion`.`video_id` AS `video_id`,`motion`.`id` AS `id`,`motion`.`preview_url` AS `preview_url`,`motion`.`video_url` AS `video_url`,`motion`.`title` AS `title`,`motion`.`subtitle` AS `subtitle`,`motion`.`created_date` AS `created_date`,`motion`.`published_at` AS `published_at`,`motion`.`is_favourite` AS `is_favourite`,`motion`.`is_recently_viewed` AS `is_recently_viewed`,`motion`.`viewed_at` AS `viewed_at`,_junction.`intro_preconfigured_id` FROM `intro_preconfigured_cross_ref` AS _junction INNER JOIN `motion` ON (_junction.`motion_video_id` = `motion`.`video_id`) WHERE _junction.`intro_preconfigured_id` IN (");
        int size = longSparseArray.size();
        StringUtil.appendPlaceholders(newStringBuilder, size);
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(newStringBuilder.append(")").toString(), size + 0);
        int argIndex = 1;
        for (int i = 0; i < longSparseArray.size(); i++) {
            acquire.bindLong(argIndex, longSparseArray.keyAt(i));
            argIndex++;
        }
        Cursor query = DBUtil.query(this.database, acquire, true, null);
        try {
            // Each distinct video id gets one empty list for loadActors to append to; a repeated
            // id reuses its existing list.
            ArrayMap<String, ArrayList<ActorEntity>> actorsByVideoId = new ArrayMap<>();
            while (query.moveToNext()) {
                String videoId = query.getString(0);
                if (actorsByVideoId.get(videoId) == null) {
                    actorsByVideoId.put(videoId, new ArrayList<>());
                }
            }
            // Rewinds so that the second pass sees every row again.
            query.moveToPosition(-1);
            loadActors(actorsByVideoId);
            while (query.moveToNext()) {
                // Column 11 is the junction's intro_preconfigured_id; as in loadIntroVideos, a
                // later row for the same id replaces an earlier one.
                long preconfiguredId = query.getLong(11);
                if (longSparseArray.containsKey(preconfiguredId)) {
                    String videoId = query.isNull(0) ? null : query.getString(0);
                    long motionId = query.getLong(1);
                    String previewUrl = query.isNull(2) ? null : query.getString(2);
                    String videoUrl = query.isNull(3) ? null : query.getString(3);
                    String title = query.isNull(4) ? null : query.getString(4);
                    String subtitle = query.isNull(5) ? null : query.getString(5);
                    Long createdDateValue = query.isNull(6) ? null : Long.valueOf(query.getLong(6));
                    localDateTimeConverter.getClass();
                    LocalDateTime createdDate = DateConverter.toLocalDateTime(createdDateValue);
                    // created_date must convert to a non-null date; a null result from the
                    // converter aborts the whole load with IllegalStateException.
                    if (createdDate == null) {
                        throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                    }
                    long publishedAtValue = query.getLong(7);
                    this.zonedDateTimeConverter.getClass();
                    ZonedDateTime publishedAt = ZonedDateTimeConverter.toZonedDateTime(publishedAtValue);
                    boolean isFavourite = query.getInt(8) != 0;
                    boolean isRecentlyViewed = query.getInt(9) != 0;
                    // viewed_at may stay null; unlike created_date, it is not checked.
                    LocalDateTime viewedAt = DateConverter.toLocalDateTime(query.isNull(10) ? null : Long.valueOf(query.getLong(10)));
                    MotionEntity motionEntity = new MotionEntity(videoId, motionId, previewUrl, videoUrl, title, subtitle, createdDate, publishedAt, isFavourite, isRecentlyViewed, viewedAt);
                    ArrayList<ActorEntity> actors = actorsByVideoId.get(query.getString(0));
                    // Falls back to an empty list so the entity never carries a null actor list.
                    if (actors == null) {
                        actors = new ArrayList<>();
                    }
                    longSparseArray.put(preconfiguredId, new MotionEntityWithActors(motionEntity, actors));
                }
            }
        } finally {
            query.close();
        }
    }

    /**
     * Maps the cursor's current row to an entity using only the columns that are present, and does
     * not move the cursor. A missing column gives 0 for id and collectionId and null for the other
     * fields. For example, a query that selects only id and audience gives an entity with that id
     * and audience, null strings and resolution, and collectionId 0.
     */
    public static IntroPreconfiguredEntity readPreconfigured(IntroPreconfiguredDao2 introPreconfiguredDao2, Cursor cursor) {
        introPreconfiguredDao2.getClass();
        int columnIndex = CursorUtil.getColumnIndex(cursor, "id");
        int columnIndex2 = CursorUtil.getColumnIndex(cursor, "video_url");
        int columnIndex3 = CursorUtil.getColumnIndex(cursor, "resolution");
        int columnIndex4 = CursorUtil.getColumnIndex(cursor, "preview_url");
        int columnIndex5 = CursorUtil.getColumnIndex(cursor, "audience");
        int columnIndex6 = CursorUtil.getColumnIndex(cursor, "analytics_type");
        int columnIndex7 = CursorUtil.getColumnIndex(cursor, "collection_id");
        long id = columnIndex == -1 ? 0L : cursor.getLong(columnIndex);
        String string = (columnIndex2 == -1 || cursor.isNull(columnIndex2)) ? null : cursor.getString(columnIndex2);
        Resolution resolution;
        if (columnIndex3 == -1) {
            resolution = null;
        } else {
            String resolutionString = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
            introPreconfiguredDao2.resolutionConverter.getClass();
            resolution = ResolutionConverter.stringToResolution(resolutionString);
        }
        String string2 = (columnIndex4 == -1 || cursor.isNull(columnIndex4)) ? null : cursor.getString(columnIndex4);
        Audience intToAudience;
        if (columnIndex5 == -1) {
            intToAudience = null;
        } else {
            int audienceValue = cursor.getInt(columnIndex5);
            introPreconfiguredDao2.audienceConverter.getClass();
            intToAudience = AudienceConverter.intToAudience(audienceValue);
        }
        String str = (columnIndex6 == -1 || cursor.isNull(columnIndex6)) ? null : cursor.getString(columnIndex6);
        long collectionId = columnIndex7 != -1 ? cursor.getLong(columnIndex7) : 0L;
        return new IntroPreconfiguredEntity(id, string, resolution, string2, intToAudience, str, collectionId);
    }
}
