/*
 * Reads and writes motion rows and the motion_view projection through Room, turning cursor rows
 * into MotionEntity, MotionView and MotionDataView objects. Suspending methods hand a Callable to
 * CoroutinesRoom.execute or CoroutinesRoom.createFlow, while the blocking getters run on the
 * caller's thread after assertNotSuspendingTransaction. Every motion_view reader takes the same
 * two-pass path: gather the video_id of each row into an ArrayMap, fill that map with actors
 * through loadActorsInto, rewind the cursor, then map each row and attach its actor list. Most
 * writes go through the adapters built in the constructor and run inside a transaction, so a batch
 * commits or rolls back as one.
 */
package app.db.dao;

import kotlin.coroutines.Continuation;
import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;


import app.data.converters.EnumConverter;


import converters.DateConverter;
import converters.ZonedDateTimeConverter;

import app.data.entity.ActorEntity;
import app.data.entity.CachedVideo;
import app.data.entity.MotionEntity;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import revive.app.db.ReviveDatabase;

import app.database.views.MotionDataView;
import app.database.views.MotionView;

/**
 * Concrete DAO for MotionDao; all state is the database handle, the adapters bound to it and the
 * value converters, all set once at construction and never reassigned, so one instance can serve
 * every query for the database it was built with.
 */
public final class MotionDaoImpl extends MotionDao {
    /**
     * Handle every query, statement and transaction in this class goes through; the adapters below
     * are built against the same database, so their writes join the transactions opened here.
     */
    public final RoomDatabase database;
    /**
     * Builds the insert statements used by insertAll and insert; it receives this DAO as well as
     * the database, and insertAndReturnId is the path that yields a Long for the single-row
     * insert.
     */
    public final MotionInsertionAdapter insertionAdapter;
    /**
     * Update adapter for MotionEntity objects, called with a list by updateAll and with one entity
     * by update.
     */
    public final MotionEntityUpdateAdapter motionUpdateAdapter;
    /**
     * Deletion adapter used only by delete, applied to a list of MotionEntity objects inside
     * runInTransaction.
     */
    public final MotionVideoDeletionAdapter deletionAdapter;
    /**
     * Update adapter that takes CachedVideo objects rather than MotionEntity objects;
     * updateMotions is its only caller.
     */
    public final MotionUpdateAdapter cachedVideoUpdateAdapter;
    /**
     * The date conversions in this class are reached through static DateConverter calls; the
     * instance is read only in the getClass() calls before those conversions, which throw
     * NullPointerException if the field were ever null.
     */
    public final DateConverter dateConverter = new DateConverter();
    /**
     * Used to turn the long stored in published_at into a ZonedDateTime in every reader, via an
     * instance or a static call.
     */
    public final ZonedDateTimeConverter zonedDateTimeConverter = new ZonedDateTimeConverter();
    /**
     * Shared EnumConverter singleton; its intToStatus turns the int stored in the effect column
     * into the value MotionView takes as its last argument.
     */
    public final EnumConverter enumConverter = EnumConverter.INSTANCE;

    /**
     * Wires every adapter to the given database before any query can run; the
     * MotionFavouriteResetStatement is created here but not stored, so nothing in this class
     * refers to it afterwards.
     */
    public MotionDaoImpl(final ReviveDatabase reviveDatabase) {
        super();
        this.database = reviveDatabase;
        this.insertionAdapter = new MotionInsertionAdapter(this, reviveDatabase);
        this.deletionAdapter = new MotionVideoDeletionAdapter(reviveDatabase);
        this.motionUpdateAdapter = new MotionEntityUpdateAdapter(this, reviveDatabase);
        this.cachedVideoUpdateAdapter = new MotionUpdateAdapter(reviveDatabase);
        new MotionFavouriteResetStatement(reviveDatabase);
    }

    /**
     * Maps the current row of any cursor to a MotionEntity, tolerating columns that are absent
     * from the projection. Each column index is looked up by name, and an index of -1 yields a
     * default instead of an error: null for strings and dates, 0 for id, false for the flags.
     * Example: a cursor holding only video_id and created_date gives an entity with that id string
     * and date, id 0, both flags false and every other field null. The caller must already have
     * moved the cursor onto a row.
     */
    public static MotionEntity readMotion(final MotionDaoImpl motionDaoImpl, final Cursor cursor) {
        // getClass() on the DAO throws NullPointerException when it is null, before any column is
        // touched.
        motionDaoImpl.getClass();
        // CursorUtil.getColumnIndex returns -1 for a missing column rather than throwing, which is
        // what lets each branch below fall back to a default.
        final int videoIdColumn = CursorUtil.getColumnIndex(cursor, "video_id");
        final int idColumn = CursorUtil.getColumnIndex(cursor, "id");
        final int previewUrlColumn = CursorUtil.getColumnIndex(cursor, "preview_url");
        final int videoUrlColumn = CursorUtil.getColumnIndex(cursor, "video_url");
        final int titleColumn = CursorUtil.getColumnIndex(cursor, "title");
        final int subtitleColumn = CursorUtil.getColumnIndex(cursor, "subtitle");
        final int createdDateColumn = CursorUtil.getColumnIndex(cursor, "created_date");
        final int publishedAtColumn = CursorUtil.getColumnIndex(cursor, "published_at");
        final int isFavouriteColumn = CursorUtil.getColumnIndex(cursor, "is_favourite");
        final int isRecentlyViewedColumn = CursorUtil.getColumnIndex(cursor, "is_recently_viewed");
        final int viewedAtColumn = CursorUtil.getColumnIndex(cursor, "viewed_at");
        String videoId;
        // Both an absent column and an SQL NULL give null here; the two cases are not told apart.
        if (videoIdColumn == -1 || cursor.isNull(videoIdColumn)) {
            videoId = null;
        }
        else {
            videoId = cursor.getString(videoIdColumn);
        }
        long id;
        // id is a primitive long, so there is no null branch: an absent column gives 0, and a NULL
        // value in a present column comes back as 0 from getLong.
        if (idColumn == -1) {
            id = 0L;
        }
        else {
            id = cursor.getLong(idColumn);
        }
        String previewUrl;
        if (previewUrlColumn == -1 || cursor.isNull(previewUrlColumn)) {
            previewUrl = null;
        }
        else {
            previewUrl = cursor.getString(previewUrlColumn);
        }
        String videoUrl;
        if (videoUrlColumn == -1 || cursor.isNull(videoUrlColumn)) {
            videoUrl = null;
        }
        else {
            videoUrl = cursor.getString(videoUrlColumn);
        }
        String title;
        if (titleColumn == -1 || cursor.isNull(titleColumn)) {
            title = null;
        }
        else {
            title = cursor.getString(titleColumn);
        }
        String subtitle;
        if (subtitleColumn == -1 || cursor.isNull(subtitleColumn)) {
            subtitle = null;
        }
        else {
            subtitle = cursor.getString(subtitleColumn);
        }
        LocalDateTime createdDate;
        // Only an absent created_date column is allowed to give null. When the column exists, a
        // NULL value, or any timestamp the converter maps to null, raises IllegalStateException,
        // so one bad row stops the whole read. Example: a projection without created_date yields
        // createdDate null, while the same projection with created_date present but NULL throws.
        if (createdDateColumn == -1) {
            createdDate = null;
        }
        else {
            Long createdTimestamp;
            if (cursor.isNull(createdDateColumn)) {
                createdTimestamp = null;
            }
            else {
                createdTimestamp = cursor.getLong(createdDateColumn);
            }
            motionDaoImpl.dateConverter.getClass();
            createdDate = DateConverter.toLocalDateTime(createdTimestamp);
            if (createdDate == null) {
                throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
            }
        }
        ZonedDateTime publishedAt;
        // published_at has no null branch when present; the raw long from getLong, 0 for an SQL
        // NULL, goes straight to the converter.
        if (publishedAtColumn == -1) {
            publishedAt = null;
        }
        else {
            final long publishedTimestamp = cursor.getLong(publishedAtColumn);
            motionDaoImpl.zonedDateTimeConverter.getClass();
            publishedAt = ZonedDateTimeConverter.toZonedDateTime(publishedTimestamp);
        }
        boolean isFavourite;
        // Flags are stored as integers and any non-zero value counts as true, so 1 and 2 both give
        // true and 0 gives false; an absent column gives false.
        if (isFavouriteColumn == -1) {
            isFavourite = false;
        }
        else {
            isFavourite = cursor.getInt(isFavouriteColumn) != 0;
        }
        boolean isRecentlyViewed;
        if (isRecentlyViewedColumn == -1) {
            isRecentlyViewed = false;
        }
        else {
            isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
        }
        LocalDateTime viewedAt;
        // Unlike created_date, a NULL or missing viewed_at is accepted and gives a null viewedAt,
        // so a motion that was never viewed maps without error.
        if (viewedAtColumn != -1) {
            Long viewedTimestamp;
            if (cursor.isNull(viewedAtColumn)) {
                viewedTimestamp = null;
            }
            else {
                viewedTimestamp = cursor.getLong(viewedAtColumn);
            }
            motionDaoImpl.dateConverter.getClass();
            viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
        }
        else {
            viewedAt = null;
        }
        // The constructor order here differs from the column lookup order above only in carrying
        // id second; a change to MotionEntity's parameters must be matched here and in both entity
        // readers below.
        return new MotionEntity(videoId, id, previewUrl, videoUrl, title, subtitle, createdDate, publishedAt, isFavourite, isRecentlyViewed, viewedAt);
    }

    /**
     * Runs a caller-built SQL query off the calling thread with a cancellation signal, so
     * cancelling the coroutine can stop the query; false means Room does not route it through its
     * transaction executor.
     */
    @Override
    public final Object rawQuery(final SimpleSQLiteQuery simpleSQLiteQuery, final Continuation continuation) {
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new MotionQuery(this, simpleSQLiteQuery), continuation);
    }

    /**
     * Inserts the whole list as one unit: true asks Room to run the Callable on its transaction
     * path, and the explicit transaction inside makes the batch atomic.
     */
    @Override
    public final Object insertAll(final List<? extends MotionEntity> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase roomDatabase = MotionDaoImpl.this.database;
                // If insert throws partway through the list, endTransaction runs without
                // setTransactionSuccessful, so rows already written in this call are rolled back
                // rather than left half-applied.
                roomDatabase.beginTransaction();
                try {
                    MotionDaoImpl.this.insertionAdapter.insert(list);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Same atomic pattern as insertAll, applied to updates of many MotionEntity objects; an
     * exception from the adapter rolls back every row updated so far in this call.
     */
    @Override
    public final Object updateAll(final List<? extends MotionEntity> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase roomDatabase = MotionDaoImpl.this.database;
                roomDatabase.beginTransaction();
                try {
                    MotionDaoImpl.this.motionUpdateAdapter.handleMultiple(list);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Single-entity form of updateAll; the transaction is still opened so that the update and the
     * coroutine's completion happen together.
     */
    @Override
    public final Object update(final MotionEntity motionEntity, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase roomDatabase = MotionDaoImpl.this.database;
                roomDatabase.beginTransaction();
                try {
                    MotionDaoImpl.this.motionUpdateAdapter.handle(motionEntity);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * runInTransaction returns whatever its Callable returns, so the Long from insertAndReturnId
     * is passed back through CoroutinesRoom.execute to the caller after the transaction commits.
     */
    @Override
    public final Object insert(final MotionEntity motionEntity, final Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> this.database.runInTransaction(() -> this.insertionAdapter.insertAndReturnId(motionEntity)), continuation);
    }

    /**
     * Deletes each listed entity through the deletion adapter inside one transaction; an exception
     * leaves none of the deletions applied.
     */
    @Override
    public final Object delete(final List<? extends MotionEntity> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> this.database.runInTransaction(() -> { this.deletionAdapter.handleMultiple(list); return Unit.INSTANCE; }), continuation);
    }

    /**
     * Deletes every motion row whose video_id is not in the given list, for example to keep only
     * the ids a caller still holds. With an empty list the SQL ends in not in (), which SQLite
     * treats as true for each row, so every motion row is deleted. If the list holds a null, the
     * NOT IN test is NULL rather than true for rows not otherwise matched, so those rows are kept.
     */
    @Override
    public final Object deleteMotionsNotIn(final List<String> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final StringBuilder sb = new StringBuilder();
                sb.append("delete from motion where video_id not in (");
                // One placeholder is appended per list entry: for three ids the SQL becomes delete
                // from motion where video_id not in (?,?,?), and the loop below must bind exactly
                // that many values.
                StringUtil.appendPlaceholders(sb, list.size());
                sb.append(")");
                final String sql = sb.toString();
                final MotionDaoImpl dao = MotionDaoImpl.this;
                // The statement is compiled and bound before the transaction starts; it is only
                // executed inside it, and it is closed whether or not the delete succeeds.
                final SupportSQLiteStatement statement = dao.database.compileStatement(sql);
                int index = 1;
                // Binding indices start at 1, matching SQLite's numbering; a null id is bound as
                // SQL NULL rather than skipped, which keeps each later id in step with its
                // placeholder.
                for (final String videoId : list) {
                    if (videoId == null) {
                        statement.bindNull(index);
                    }
                    else {
                        statement.bindString(index, videoId);
                    }
                    ++index;
                }
                final RoomDatabase roomDatabase = dao.database;
                roomDatabase.beginTransaction();
                try {
                    // executeUpdateDelete returns the number of deleted rows, but the count is
                    // dropped and the coroutine only gets Unit.
                    statement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    roomDatabase.endTransaction();
                    // Closing happens after endTransaction in the same finally block; an
                    // IOException from close is rethrown unchecked, since Callable.call here
                    // declares no checked exceptions.
                    try {
                        statement.close();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }, continuation);
    }

    /**
     * Loads every favourite motion with its actors as one suspending read. The view query and the
     * actor query run in one transaction, so the actors match the same database state the rows
     * came from. The returned list has one MotionDataView per distinct video_id, in the order
     * SQLite returns the groups.
     */
    @Override
    public final Object getFavouriteMotions(final Continuation<? super List<MotionDataView>> continuation) {
        // group by video_id collapses rows that share a video_id into one; because the select uses
        // *, SQLite takes the other columns of each group from one of its rows, so fields such as
        // collection_id come from an arbitrary one of them.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion_view where is_favourite = 1 group by video_id", 0);
        return CoroutinesRoom.execute(this.database, true, DBUtil.createCancellationSignal(), new Callable<List<MotionDataView>>() {
            @Override
            public List<MotionDataView> call() {
                // This explicit transaction nests inside the one Room opens for inTransaction
                // true; setTransactionSuccessful is reached only after every row has mapped, so a
                // throw while mapping ends it unsuccessfully.
                final RoomDatabase roomDatabase = MotionDaoImpl.this.database;
                final DateConverter converter = MotionDaoImpl.this.dateConverter;
                roomDatabase.beginTransaction();
                try {
                    // true lets Room copy the cursor into memory when its window cannot hold every
                    // row, which matters here because the rows are read twice: once for keys and
                    // once for mapping.
                    final Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
                    try {
                        // getColumnIndexOrThrow fails at once if the view lacks a column, so a
                        // schema mismatch surfaces before any row is read instead of as wrong
                        // values later.
                        final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                        final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
                        final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                        final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
                        final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
                        final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
                        final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
                        final int collectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                        final int sortIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
                        final int isProColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_pro");
                        final int animateCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animate_count");
                        final int effectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
                        // Keys are video_id values, each mapped to an empty list that
                        // loadActorsInto later fills. The get-then-put leaves an existing key
                        // alone, so a video_id seen on several rows still has one shared list; a
                        // NULL video_id becomes a null key.
                        final ArrayMap<String, ArrayList<ActorEntity>> actorMap = new ArrayMap<String, ArrayList<ActorEntity>>();
                        while (cursor.moveToNext()) {
                            final String key = cursor.getString(videoIdColumn);
                            if (actorMap.get(key) == null) {
                                actorMap.put(key, new ArrayList<ActorEntity>());
                            }
                        }
                        // Rewinding to -1 places the cursor before the first row, so the next
                        // moveToNext in the mapping loop lands on row 0; without it that loop
                        // would see no rows.
                        cursor.moveToPosition(-1);
                        // Fills the lists in actorMap in place; the map keeps the same keys and
                        // list objects, so the lookups below see the loaded actors.
                        MotionDaoImpl.this.loadActorsInto(actorMap);
                        // Sized to the row count, which is also the final list size since each row
                        // adds exactly one entry.
                        final ArrayList<MotionDataView> list = new ArrayList<MotionDataView>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String videoId;
                            if (cursor.isNull(videoIdColumn)) {
                                videoId = null;
                            }
                            else {
                                videoId = cursor.getString(videoIdColumn);
                            }
                            final long id = cursor.getLong(idColumn);
                            String previewUrl;
                            if (cursor.isNull(previewUrlColumn)) {
                                previewUrl = null;
                            }
                            else {
                                previewUrl = cursor.getString(previewUrlColumn);
                            }
                            String videoUrl;
                            if (cursor.isNull(videoUrlColumn)) {
                                videoUrl = null;
                            }
                            else {
                                videoUrl = cursor.getString(videoUrlColumn);
                            }
                            String title;
                            if (cursor.isNull(titleColumn)) {
                                title = null;
                            }
                            else {
                                title = cursor.getString(titleColumn);
                            }
                            String subtitle;
                            if (cursor.isNull(subtitleColumn)) {
                                subtitle = null;
                            }
                            else {
                                subtitle = cursor.getString(subtitleColumn);
                            }
                            Long createdTimestamp;
                            if (cursor.isNull(createdDateColumn)) {
                                createdTimestamp = null;
                            }
                            else {
                                createdTimestamp = cursor.getLong(createdDateColumn);
                            }
                            converter.getClass();
                            // A NULL created_date, or one the converter maps to null, throws
                            // IllegalStateException, ending the transaction without success and
                            // failing the whole coroutine rather than skipping the row.
                            final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                            if (createdDate == null) {
                                throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                            }
                            // published_at is read with getLong and no NULL branch, so the
                            // converter always receives a long value.
                            final ZonedDateTime publishedAt = MotionDaoImpl.this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                            final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                            final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                            Long viewedTimestamp;
                            if (cursor.isNull(viewedAtColumn)) {
                                viewedTimestamp = null;
                            }
                            else {
                                viewedTimestamp = cursor.getLong(viewedAtColumn);
                            }
                            final LocalDateTime viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
                            final long collectionId = cursor.getLong(collectionIdColumn);
                            final int sortIndex = cursor.getInt(sortIndexColumn);
                            final boolean isPro = cursor.getInt(isProColumn) != 0;
                            final long animateCount = cursor.getLong(animateCountColumn);
                            // Read as a plain int and handed to EnumConverter.intToStatus when the
                            // MotionView is built.
                            final int effectValue = cursor.getInt(effectColumn);
                            MotionDaoImpl.this.enumConverter.getClass();
                            // MotionView takes its fields in a different order from the column
                            // reads: collectionId comes third, and sortIndex and isPro follow
                            // isFavourite. Any change to MotionView's constructor must be mirrored
                            // in all six readers that build it.
                            final MotionView motionView = new MotionView(videoId, id, collectionId, previewUrl, videoUrl, title, subtitle, isFavourite, sortIndex, isPro, createdDate, publishedAt, isRecentlyViewed, viewedAt, animateCount, EnumConverter.intToStatus(effectValue));
                            ArrayList<ActorEntity> actors;
                            // The key is read again from the cursor rather than reusing videoId;
                            // for a NULL video_id both are null. A missing entry yields a fresh
                            // empty list, so each MotionDataView always carries a non-null actor
                            // list.
                            if ((actors = actorMap.get(cursor.getString(videoIdColumn))) == null) {
                                actors = new ArrayList<ActorEntity>();
                            }
                            list.add(new MotionDataView(motionView, actors));
                        }
                        // Marks the read transaction successful only after every row mapped;
                        // nothing was written, so this simply ends the transaction normally.
                        roomDatabase.setTransactionSuccessful();
                        return list;
                    }
                    finally {
                        // The cursor is closed and the acquired query returned to Room's pool on
                        // every path, since this query object runs once and is not used again.
                        cursor.close();
                        query.release();
                    }
                }
                finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Returns a Flow that re-runs the favourites query whenever Room reports a change to one of
     * the listed tables, emitting a fresh list of MotionDataView each time. The mapping inside
     * call is the same two-pass read as getFavouriteMotions. The query is acquired once, here, and
     * shared by every run.
     */
    @Override
    public final Flow<List<MotionDataView>> getFavouriteMotionsFlow() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion_view where is_favourite = 1 group by video_id", 0);
        // Room watches these names for invalidation; the two actor tables are included so that an
        // edit to actors or to their links also makes the flow emit, even though the main select
        // reads only motion_view.
        final String[] array = {"motion_actor_cross_ref", "motion_actor", "motion_view"};
        return CoroutinesRoom.createFlow(this.database, true, array, new Callable<List<MotionDataView>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<MotionDataView> call() {
                final RoomDatabase roomDatabase = MotionDaoImpl.this.database;
                roomDatabase.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
                    try {
                        // Same column set and order as every other motion_view reader; a new
                        // column in the view needs a lookup here and in each sibling method.
                        final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                        final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
                        final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                        final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
                        final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
                        final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
                        final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
                        final int collectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                        final int sortIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
                        final int isProColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_pro");
                        final int animateCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animate_count");
                        final int effectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
                        final ArrayMap<String, ArrayList<ActorEntity>> actorMap = new ArrayMap<String, ArrayList<ActorEntity>>();
                        while (cursor.moveToNext()) {
                            final String key = cursor.getString(videoIdColumn);
                            if (actorMap.get(key) == null) {
                                actorMap.put(key, new ArrayList<ActorEntity>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        MotionDaoImpl.this.loadActorsInto(actorMap);
                        final ArrayList<MotionDataView> list = new ArrayList<MotionDataView>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String videoId;
                            if (cursor.isNull(videoIdColumn)) {
                                videoId = null;
                            }
                            else {
                                videoId = cursor.getString(videoIdColumn);
                            }
                            final long id = cursor.getLong(idColumn);
                            String previewUrl;
                            if (cursor.isNull(previewUrlColumn)) {
                                previewUrl = null;
                            }
                            else {
                                previewUrl = cursor.getString(previewUrlColumn);
                            }
                            String videoUrl;
                            if (cursor.isNull(videoUrlColumn)) {
                                videoUrl = null;
                            }
                            else {
                                videoUrl = cursor.getString(videoUrlColumn);
                            }
                            String title;
                            if (cursor.isNull(titleColumn)) {
                                title = null;
                            }
                            else {
                                title = cursor.getString(titleColumn);
                            }
                            String subtitle;
                            if (cursor.isNull(subtitleColumn)) {
                                subtitle = null;
                            }
                            else {
                                subtitle = cursor.getString(subtitleColumn);
                            }
                            Long createdTimestamp;
                            if (cursor.isNull(createdDateColumn)) {
                                createdTimestamp = null;
                            }
                            else {
                                createdTimestamp = cursor.getLong(createdDateColumn);
                            }
                            final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                            if (createdDate == null) {
                                throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                            }
                            final ZonedDateTime publishedAt = MotionDaoImpl.this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                            final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                            final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                            Long viewedTimestamp;
                            if (cursor.isNull(viewedAtColumn)) {
                                viewedTimestamp = null;
                            }
                            else {
                                viewedTimestamp = cursor.getLong(viewedAtColumn);
                            }
                            final LocalDateTime viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
                            final long collectionId = cursor.getLong(collectionIdColumn);
                            final int sortIndex = cursor.getInt(sortIndexColumn);
                            final boolean isPro = cursor.getInt(isProColumn) != 0;
                            final long animateCount = cursor.getLong(animateCountColumn);
                            final int effectValue = cursor.getInt(effectColumn);
                            MotionDaoImpl.this.enumConverter.getClass();
                            final MotionView motionView = new MotionView(videoId, id, collectionId, previewUrl, videoUrl, title, subtitle, isFavourite, sortIndex, isPro, createdDate, publishedAt, isRecentlyViewed, viewedAt, animateCount, EnumConverter.intToStatus(effectValue));
                            ArrayList<ActorEntity> actors;
                            if ((actors = actorMap.get(cursor.getString(videoIdColumn))) == null) {
                                actors = new ArrayList<ActorEntity>();
                            }
                            list.add(new MotionDataView(motionView, actors));
                        }
                        // Reached only after all rows mapped; an exception while mapping ends the
                        // transaction unsuccessfully and propagates to the flow's collector.
                        roomDatabase.setTransactionSuccessful();
                        return list;
                    }
                    finally {
                        // Only the cursor is closed here; the query stays alive for the next
                        // emission and is released in finalize.
                        cursor.close();
                    }
                }
                finally {
                    roomDatabase.endTransaction();
                }
            }
        });
    }

    /**
     * Blocking read of all recently viewed motions with their actors, one entry per distinct
     * video_id. It runs on the caller's thread and opens its own transaction so that the actor
     * query sees the same state as the view query.
     */
    @Override
    public final ArrayList getRecentlyViewedMotions() {
        // Same group by video_id collapse as the favourites query, with is_recently_viewed as the
        // filter instead of is_favourite.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion_view where is_recently_viewed = 1 group by video_id", 0);
        final RoomDatabase roomDatabase = this.database;
        // Fails fast when called from inside a suspending Room transaction, where a blocking call
        // on this thread could not join that transaction.
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
            try {
                final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
                final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
                final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
                final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
                final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
                final int collectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                final int sortIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
                final int isProColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_pro");
                final int animateCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animate_count");
                final int effectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
                // Built before any row is mapped so that loadActorsInto can fetch actors for every
                // key in one query, or in batches, rather than one query per row.
                final ArrayMap<String, ArrayList<ActorEntity>> actorMap = new ArrayMap<String, ArrayList<ActorEntity>>();
                while (cursor.moveToNext()) {
                    final String key = cursor.getString(videoIdColumn);
                    if (actorMap.get(key) == null) {
                        actorMap.put(key, new ArrayList<ActorEntity>());
                    }
                }
                // Rewind needed because the key pass left the cursor after the last row.
                cursor.moveToPosition(-1);
                this.loadActorsInto(actorMap);
                final ArrayList<MotionDataView> list = new ArrayList<MotionDataView>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String videoId;
                    if (cursor.isNull(videoIdColumn)) {
                        videoId = null;
                    }
                    else {
                        videoId = cursor.getString(videoIdColumn);
                    }
                    final long id = cursor.getLong(idColumn);
                    String previewUrl;
                    if (cursor.isNull(previewUrlColumn)) {
                        previewUrl = null;
                    }
                    else {
                        previewUrl = cursor.getString(previewUrlColumn);
                    }
                    String videoUrl;
                    if (cursor.isNull(videoUrlColumn)) {
                        videoUrl = null;
                    }
                    else {
                        videoUrl = cursor.getString(videoUrlColumn);
                    }
                    String title;
                    if (cursor.isNull(titleColumn)) {
                        title = null;
                    }
                    else {
                        title = cursor.getString(titleColumn);
                    }
                    String subtitle;
                    if (cursor.isNull(subtitleColumn)) {
                        subtitle = null;
                    }
                    else {
                        subtitle = cursor.getString(subtitleColumn);
                    }
                    Long createdTimestamp;
                    if (cursor.isNull(createdDateColumn)) {
                        createdTimestamp = null;
                    }
                    else {
                        createdTimestamp = cursor.getLong(createdDateColumn);
                    }
                    this.dateConverter.getClass();
                    final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                    if (createdDate == null) {
                        throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                    }
                    final ZonedDateTime publishedAt = this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                    final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                    final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                    Long viewedTimestamp;
                    if (cursor.isNull(viewedAtColumn)) {
                        viewedTimestamp = null;
                    }
                    else {
                        viewedTimestamp = cursor.getLong(viewedAtColumn);
                    }
                    final LocalDateTime viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
                    final long collectionId = cursor.getLong(collectionIdColumn);
                    final int sortIndex = cursor.getInt(sortIndexColumn);
                    final boolean isPro = cursor.getInt(isProColumn) != 0;
                    final long animateCount = cursor.getLong(animateCountColumn);
                    final int effectValue = cursor.getInt(effectColumn);
                    this.enumConverter.getClass();
                    final MotionView motionView = new MotionView(videoId, id, collectionId, previewUrl, videoUrl, title, subtitle, isFavourite, sortIndex, isPro, createdDate, publishedAt, isRecentlyViewed, viewedAt, animateCount, EnumConverter.intToStatus(effectValue));
                    ArrayList<ActorEntity> actors;
                    if ((actors = actorMap.get(cursor.getString(videoIdColumn))) == null) {
                        actors = new ArrayList<ActorEntity>();
                    }
                    list.add(new MotionDataView(motionView, actors));
                }
                // An empty result still reaches here and returns an empty list, not null.
                roomDatabase.setTransactionSuccessful();
                return list;
            }
            finally {
                cursor.close();
                query.release();
            }
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Blocking lookup of one plain MotionEntity, without actors, restricted to a collection;
     * returns null when no row matches.
     */
    @Override
    public final MotionEntity getMotionInCollection(final long targetCollectionId, final long motionId) {
        // The SQL names collection_id before id, so argument 1 is the collection and argument 2 is
        // the motion id, in the parameter order of this method. The join keeps
        // only motions linked to that collection through motion_collection_cross_ref.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion inner join motion_collection_cross_ref on video_id == motion_video_id where collection_id = ? and id = ?", 2);
        query.bindLong(1, targetCollectionId);
        query.bindLong(2, motionId);
        final RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        MotionEntity motionEntity = null;
        // No transaction and no cursor copy are needed: there is no second query and the cursor is
        // read once, in a single forward step.
        final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
            final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
            final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
            final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
            final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
            final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
            final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
            final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
            // Only the first row is used; if the join yields several rows for the same id and
            // collection, the rest are ignored.
            if (cursor.moveToFirst()) {
                String videoId;
                if (cursor.isNull(videoIdColumn)) {
                    videoId = null;
                }
                else {
                    videoId = cursor.getString(videoIdColumn);
                }
                final long id = cursor.getLong(idColumn);
                String previewUrl;
                if (cursor.isNull(previewUrlColumn)) {
                    previewUrl = null;
                }
                else {
                    previewUrl = cursor.getString(previewUrlColumn);
                }
                String videoUrl;
                if (cursor.isNull(videoUrlColumn)) {
                    videoUrl = null;
                }
                else {
                    videoUrl = cursor.getString(videoUrlColumn);
                }
                String title;
                if (cursor.isNull(titleColumn)) {
                    title = null;
                }
                else {
                    title = cursor.getString(titleColumn);
                }
                String subtitle;
                if (cursor.isNull(subtitleColumn)) {
                    subtitle = null;
                }
                else {
                    subtitle = cursor.getString(subtitleColumn);
                }
                Long createdTimestamp;
                if (cursor.isNull(createdDateColumn)) {
                    createdTimestamp = null;
                }
                else {
                    createdTimestamp = cursor.getLong(createdDateColumn);
                }
                this.dateConverter.getClass();
                final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                if (createdDate == null) {
                    throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                }
                final ZonedDateTime publishedAt = this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                Long viewedTimestamp;
                if (cursor.isNull(viewedAtColumn)) {
                    viewedTimestamp = null;
                }
                else {
                    viewedTimestamp = cursor.getLong(viewedAtColumn);
                }
                // Same field order as readMotion; unlike readMotion, every column here is required
                // by getColumnIndexOrThrow, so no defaults apply.
                motionEntity = new MotionEntity(videoId, id, previewUrl, videoUrl, title, subtitle, createdDate, publishedAt, isFavourite, isRecentlyViewed, DateConverter.toLocalDateTime(viewedTimestamp));
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return motionEntity;
    }

    /**
     * Blocking lookup of one motion_view row by id, with its actors; returns null when no row has
     * that id. The actor map is built from every returned row even though only the first is
     * mapped.
     */
    @Override
    public final MotionDataView getMotionViewById(final long motionId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion_view where id = ?", 1);
        query.bindLong(1, motionId);
        final RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
            try {
                final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
                final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
                final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
                final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
                final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
                final int collectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                final int sortIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
                final int isProColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_pro");
                final int animateCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animate_count");
                final int effectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
                final ArrayMap<String, ArrayList<ActorEntity>> actorMap = new ArrayMap<String, ArrayList<ActorEntity>>();
                // Walks all rows, not just the first, so if the view returns several rows for this
                // id, actors are loaded for each of their video_ids.
                while (cursor.moveToNext()) {
                    final String key = cursor.getString(videoIdColumn);
                    if (actorMap.get(key) == null) {
                        actorMap.put(key, new ArrayList<ActorEntity>());
                    }
                }
                cursor.moveToPosition(-1);
                this.loadActorsInto(actorMap);
                MotionDataView motionDataView;
                // moveToFirst both rewinds and tests for a row; false means the id matched nothing
                // and the method returns null after still marking the transaction successful.
                if (cursor.moveToFirst()) {
                    String videoId;
                    if (cursor.isNull(videoIdColumn)) {
                        videoId = null;
                    }
                    else {
                        videoId = cursor.getString(videoIdColumn);
                    }
                    final long id = cursor.getLong(idColumn);
                    String previewUrl;
                    if (cursor.isNull(previewUrlColumn)) {
                        previewUrl = null;
                    }
                    else {
                        previewUrl = cursor.getString(previewUrlColumn);
                    }
                    String videoUrl;
                    if (cursor.isNull(videoUrlColumn)) {
                        videoUrl = null;
                    }
                    else {
                        videoUrl = cursor.getString(videoUrlColumn);
                    }
                    String title;
                    if (cursor.isNull(titleColumn)) {
                        title = null;
                    }
                    else {
                        title = cursor.getString(titleColumn);
                    }
                    String subtitle;
                    if (cursor.isNull(subtitleColumn)) {
                        subtitle = null;
                    }
                    else {
                        subtitle = cursor.getString(subtitleColumn);
                    }
                    Long createdTimestamp;
                    if (cursor.isNull(createdDateColumn)) {
                        createdTimestamp = null;
                    }
                    else {
                        createdTimestamp = cursor.getLong(createdDateColumn);
                    }
                    this.dateConverter.getClass();
                    final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                    if (createdDate == null) {
                        throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                    }
                    final ZonedDateTime publishedAt = this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                    final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                    final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                    Long viewedTimestamp;
                    if (cursor.isNull(viewedAtColumn)) {
                        viewedTimestamp = null;
                    }
                    else {
                        viewedTimestamp = cursor.getLong(viewedAtColumn);
                    }
                    final LocalDateTime viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
                    final long collectionId = cursor.getLong(collectionIdColumn);
                    final int sortIndex = cursor.getInt(sortIndexColumn);
                    final boolean isPro = cursor.getInt(isProColumn) != 0;
                    final long animateCount = cursor.getLong(animateCountColumn);
                    final int effectValue = cursor.getInt(effectColumn);
                    this.enumConverter.getClass();
                    final MotionView motionView = new MotionView(videoId, id, collectionId, previewUrl, videoUrl, title, subtitle, isFavourite, sortIndex, isPro, createdDate, publishedAt, isRecentlyViewed, viewedAt, animateCount, EnumConverter.intToStatus(effectValue));
                    ArrayList<ActorEntity> actors;
                    if ((actors = actorMap.get(cursor.getString(videoIdColumn))) == null) {
                        actors = new ArrayList<ActorEntity>();
                    }
                    motionDataView = new MotionDataView(motionView, actors);
                }
                else {
                    motionDataView = null;
                }
                roomDatabase.setTransactionSuccessful();
                return motionDataView;
            }
            finally {
                cursor.close();
                query.release();
            }
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Blocking lookup of the motion_view row with a given collection_id and id, with actors
     * attached; returns null when that pair has no row.
     */
    @Override
    public final MotionDataView getMotionViewInCollection(final long targetCollectionId, final long motionId) {
        // Argument 1 binds collection_id and argument 2 binds id, following the method's parameter
        // order; swapping them would search for the wrong pair without any error.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion_view where collection_id = ? and id = ?", 2);
        query.bindLong(1, targetCollectionId);
        query.bindLong(2, motionId);
        final RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
            try {
                final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
                final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
                final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
                final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
                final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
                final int collectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                final int sortIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
                final int isProColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_pro");
                final int animateCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animate_count");
                final int effectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
                final ArrayMap<String, ArrayList<ActorEntity>> actorMap = new ArrayMap<String, ArrayList<ActorEntity>>();
                while (cursor.moveToNext()) {
                    final String key = cursor.getString(videoIdColumn);
                    if (actorMap.get(key) == null) {
                        actorMap.put(key, new ArrayList<ActorEntity>());
                    }
                }
                cursor.moveToPosition(-1);
                this.loadActorsInto(actorMap);
                MotionDataView motionDataView;
                // Only the first matching row is mapped; further rows for the same pair are
                // dropped.
                if (cursor.moveToFirst()) {
                    String videoId;
                    if (cursor.isNull(videoIdColumn)) {
                        videoId = null;
                    }
                    else {
                        videoId = cursor.getString(videoIdColumn);
                    }
                    final long id = cursor.getLong(idColumn);
                    String previewUrl;
                    if (cursor.isNull(previewUrlColumn)) {
                        previewUrl = null;
                    }
                    else {
                        previewUrl = cursor.getString(previewUrlColumn);
                    }
                    String videoUrl;
                    if (cursor.isNull(videoUrlColumn)) {
                        videoUrl = null;
                    }
                    else {
                        videoUrl = cursor.getString(videoUrlColumn);
                    }
                    String title;
                    if (cursor.isNull(titleColumn)) {
                        title = null;
                    }
                    else {
                        title = cursor.getString(titleColumn);
                    }
                    String subtitle;
                    if (cursor.isNull(subtitleColumn)) {
                        subtitle = null;
                    }
                    else {
                        subtitle = cursor.getString(subtitleColumn);
                    }
                    Long createdTimestamp;
                    if (cursor.isNull(createdDateColumn)) {
                        createdTimestamp = null;
                    }
                    else {
                        createdTimestamp = cursor.getLong(createdDateColumn);
                    }
                    this.dateConverter.getClass();
                    final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                    if (createdDate == null) {
                        throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                    }
                    final ZonedDateTime publishedAt = this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                    final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                    final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                    Long viewedTimestamp;
                    if (cursor.isNull(viewedAtColumn)) {
                        viewedTimestamp = null;
                    }
                    else {
                        viewedTimestamp = cursor.getLong(viewedAtColumn);
                    }
                    final LocalDateTime viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
                    final long collectionId = cursor.getLong(collectionIdColumn);
                    final int sortIndex = cursor.getInt(sortIndexColumn);
                    final boolean isPro = cursor.getInt(isProColumn) != 0;
                    final long animateCount = cursor.getLong(animateCountColumn);
                    final int effectValue = cursor.getInt(effectColumn);
                    this.enumConverter.getClass();
                    final MotionView motionView = new MotionView(videoId, id, collectionId, previewUrl, videoUrl, title, subtitle, isFavourite, sortIndex, isPro, createdDate, publishedAt, isRecentlyViewed, viewedAt, animateCount, EnumConverter.intToStatus(effectValue));
                    ArrayList<ActorEntity> actors;
                    if ((actors = actorMap.get(cursor.getString(videoIdColumn))) == null) {
                        actors = new ArrayList<ActorEntity>();
                    }
                    motionDataView = new MotionDataView(motionView, actors);
                }
                else {
                    motionDataView = null;
                }
                roomDatabase.setTransactionSuccessful();
                return motionDataView;
            }
            finally {
                cursor.close();
                query.release();
            }
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Blocking lookup of one motion_view row by video_id, with its actors; returns null when there
     * is no match.
     */
    @Override
    public final MotionDataView getMotionViewByVideoId(final String targetVideoId) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion_view where video_id = ?", 1);
        // A null targetVideoId is bound as SQL NULL; since video_id = NULL is never true in SQL,
        // that call always returns null rather than matching rows whose video_id is NULL.
        if (targetVideoId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, targetVideoId);
        }
        final RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            final Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
            try {
                final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
                final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
                final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
                final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
                final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
                final int collectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                final int sortIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
                final int isProColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_pro");
                final int animateCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animate_count");
                final int effectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
                final ArrayMap<String, ArrayList<ActorEntity>> actorMap = new ArrayMap<String, ArrayList<ActorEntity>>();
                while (cursor.moveToNext()) {
                    final String key = cursor.getString(videoIdColumn);
                    if (actorMap.get(key) == null) {
                        actorMap.put(key, new ArrayList<ActorEntity>());
                    }
                }
                // Rewind after the key pass, though moveToFirst below would reposition the cursor
                // on its own.
                cursor.moveToPosition(-1);
                this.loadActorsInto(actorMap);
                MotionDataView motionDataView;
                // If the view has several rows for this video_id, only the first is mapped; its
                // actor list is the one loaded for that video_id.
                if (cursor.moveToFirst()) {
                    String videoId;
                    if (cursor.isNull(videoIdColumn)) {
                        videoId = null;
                    }
                    else {
                        videoId = cursor.getString(videoIdColumn);
                    }
                    final long id = cursor.getLong(idColumn);
                    String previewUrl;
                    if (cursor.isNull(previewUrlColumn)) {
                        previewUrl = null;
                    }
                    else {
                        previewUrl = cursor.getString(previewUrlColumn);
                    }
                    String videoUrl;
                    if (cursor.isNull(videoUrlColumn)) {
                        videoUrl = null;
                    }
                    else {
                        videoUrl = cursor.getString(videoUrlColumn);
                    }
                    String title;
                    if (cursor.isNull(titleColumn)) {
                        title = null;
                    }
                    else {
                        title = cursor.getString(titleColumn);
                    }
                    String subtitle;
                    if (cursor.isNull(subtitleColumn)) {
                        subtitle = null;
                    }
                    else {
                        subtitle = cursor.getString(subtitleColumn);
                    }
                    Long createdTimestamp;
                    if (cursor.isNull(createdDateColumn)) {
                        createdTimestamp = null;
                    }
                    else {
                        createdTimestamp = cursor.getLong(createdDateColumn);
                    }
                    this.dateConverter.getClass();
                    final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                    if (createdDate == null) {
                        throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                    }
                    final ZonedDateTime publishedAt = this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                    final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                    final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                    Long viewedTimestamp;
                    if (cursor.isNull(viewedAtColumn)) {
                        viewedTimestamp = null;
                    }
                    else {
                        viewedTimestamp = cursor.getLong(viewedAtColumn);
                    }
                    final LocalDateTime viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
                    final long collectionId = cursor.getLong(collectionIdColumn);
                    final int sortIndex = cursor.getInt(sortIndexColumn);
                    final boolean isPro = cursor.getInt(isProColumn) != 0;
                    final long animateCount = cursor.getLong(animateCountColumn);
                    final int effectValue = cursor.getInt(effectColumn);
                    this.enumConverter.getClass();
                    final MotionView motionView = new MotionView(videoId, id, collectionId, previewUrl, videoUrl, title, subtitle, isFavourite, sortIndex, isPro, createdDate, publishedAt, isRecentlyViewed, viewedAt, animateCount, EnumConverter.intToStatus(effectValue));
                    ArrayList<ActorEntity> actors;
                    if ((actors = actorMap.get(cursor.getString(videoIdColumn))) == null) {
                        actors = new ArrayList<ActorEntity>();
                    }
                    motionDataView = new MotionDataView(motionView, actors);
                }
                else {
                    motionDataView = null;
                }
                roomDatabase.setTransactionSuccessful();
                return motionDataView;
            }
            finally {
                cursor.close();
                query.release();
            }
        }
        finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Blocking lookup of one plain MotionEntity by video_id from the motion table, without actors
     * or a transaction; returns null when no row matches.
     */
    @Override
    public final MotionEntity getMotionByVideoId(final String targetVideoId) {
        // == is SQLite's alternative spelling of =, so this is an ordinary equality test; a null
        // argument is bound as NULL and matches nothing.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion where video_id == ?", 1);
        if (targetVideoId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, targetVideoId);
        }
        final RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        MotionEntity motionEntity = null;
        final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
            final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
            final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
            final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
            final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
            final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
            final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
            final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
            final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
            // Only the first row is read; any further rows with the same video_id are ignored.
            if (cursor.moveToFirst()) {
                String videoId;
                if (cursor.isNull(videoIdColumn)) {
                    videoId = null;
                }
                else {
                    videoId = cursor.getString(videoIdColumn);
                }
                final long id = cursor.getLong(idColumn);
                String previewUrl;
                if (cursor.isNull(previewUrlColumn)) {
                    previewUrl = null;
                }
                else {
                    previewUrl = cursor.getString(previewUrlColumn);
                }
                String videoUrl;
                if (cursor.isNull(videoUrlColumn)) {
                    videoUrl = null;
                }
                else {
                    videoUrl = cursor.getString(videoUrlColumn);
                }
                String title;
                if (cursor.isNull(titleColumn)) {
                    title = null;
                }
                else {
                    title = cursor.getString(titleColumn);
                }
                String subtitle;
                if (cursor.isNull(subtitleColumn)) {
                    subtitle = null;
                }
                else {
                    subtitle = cursor.getString(subtitleColumn);
                }
                Long createdTimestamp;
                if (cursor.isNull(createdDateColumn)) {
                    createdTimestamp = null;
                }
                else {
                    createdTimestamp = cursor.getLong(createdDateColumn);
                }
                this.dateConverter.getClass();
                final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                if (createdDate == null) {
                    throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                }
                final ZonedDateTime publishedAt = this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                Long viewedTimestamp;
                if (cursor.isNull(viewedAtColumn)) {
                    viewedTimestamp = null;
                }
                else {
                    viewedTimestamp = cursor.getLong(viewedAtColumn);
                }
                motionEntity = new MotionEntity(videoId, id, previewUrl, videoUrl, title, subtitle, createdDate, publishedAt, isFavourite, isRecentlyViewed, DateConverter.toLocalDateTime(viewedTimestamp));
            }
        }
        finally {
            cursor.close();
            query.release();
        }
        return motionEntity;
    }

    /**
     * Suspending query for the video_id of each motion that is recently viewed or favourite and
     * linked through motion_collection_cross_ref. Because it is an inner join with no distinct, a
     * motion linked to two collections yields its video_id twice, and a motion with no link yields
     * nothing. false keeps it off Room's transaction path.
     */
    @Override
    public final Object getRecentOrFavouriteVideoIds(final Continuation continuation) {
        // The flag test sits in the join's ON clause; for an inner join this filters the same rows
        // it would in a WHERE clause.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select video_id from motion inner join motion_collection_cross_ref on motion.video_id == motion_collection_cross_ref.motion_video_id and (is_recently_viewed == 1 or is_favourite == 1)", 0);
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new StringColumnQuery(this, query), continuation);
    }

    /**
     * Returns a Flow of every motion_view row in one collection, with actors, re-emitted when Room
     * reports a change to any listed table. The query is acquired and bound once here and reused
     * for every emission, so it is released in finalize, not in call.
     */
    @Override
    public final Flow<List<MotionDataView>> getMotionViewsInCollectionFlow(final long targetCollectionId) {
        // in (?) with a single bound value works as collection_id = ?, matching exactly one
        // collection per flow.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from motion_view where collection_id in (?)", 1);
        query.bindLong(1, targetCollectionId);
        return CoroutinesRoom.createFlow(this.database, true, new String[] { "motion_actor_cross_ref", "motion_actor", "motion_view" }, new Callable<List<MotionDataView>>() {
            @Override
            public void finalize() {
                query.release();
            }

            @Override
            public List<MotionDataView> call() {
                final RoomDatabase roomDatabase = MotionDaoImpl.this.database;
                final DateConverter converter = MotionDaoImpl.this.dateConverter;
                // The transaction holds the view read and the actor read together, so each
                // emission reflects one database state.
                roomDatabase.beginTransaction();
                try {
                    final Cursor cursor = DBUtil.query(roomDatabase, query, true, null);
                    try {
                        final int videoIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_id");
                        final int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        final int previewUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "preview_url");
                        final int videoUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
                        final int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                        final int subtitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
                        final int createdDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_date");
                        final int publishedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "published_at");
                        final int isFavouriteColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_favourite");
                        final int isRecentlyViewedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_recently_viewed");
                        final int viewedAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "viewed_at");
                        final int collectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "collection_id");
                        final int sortIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sort_index");
                        final int isProColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_pro");
                        final int animateCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "animate_count");
                        final int effectColumn = CursorUtil.getColumnIndexOrThrow(cursor, "effect");
                        final ArrayMap<String, ArrayList<ActorEntity>> actorMap = new ArrayMap<String, ArrayList<ActorEntity>>();
                        while (cursor.moveToNext()) {
                            final String key = cursor.getString(videoIdColumn);
                            if (actorMap.get(key) == null) {
                                actorMap.put(key, new ArrayList<ActorEntity>());
                            }
                        }
                        cursor.moveToPosition(-1);
                        MotionDaoImpl.this.loadActorsInto(actorMap);
                        final ArrayList<MotionDataView> list = new ArrayList<MotionDataView>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            String videoId;
                            if (cursor.isNull(videoIdColumn)) {
                                videoId = null;
                            }
                            else {
                                videoId = cursor.getString(videoIdColumn);
                            }
                            final long id = cursor.getLong(idColumn);
                            String previewUrl;
                            if (cursor.isNull(previewUrlColumn)) {
                                previewUrl = null;
                            }
                            else {
                                previewUrl = cursor.getString(previewUrlColumn);
                            }
                            String videoUrl;
                            if (cursor.isNull(videoUrlColumn)) {
                                videoUrl = null;
                            }
                            else {
                                videoUrl = cursor.getString(videoUrlColumn);
                            }
                            String title;
                            if (cursor.isNull(titleColumn)) {
                                title = null;
                            }
                            else {
                                title = cursor.getString(titleColumn);
                            }
                            String subtitle;
                            if (cursor.isNull(subtitleColumn)) {
                                subtitle = null;
                            }
                            else {
                                subtitle = cursor.getString(subtitleColumn);
                            }
                            Long createdTimestamp;
                            if (cursor.isNull(createdDateColumn)) {
                                createdTimestamp = null;
                            }
                            else {
                                createdTimestamp = cursor.getLong(createdDateColumn);
                            }
                            converter.getClass();
                            final LocalDateTime createdDate = DateConverter.toLocalDateTime(createdTimestamp);
                            // As in the other readers, a NULL created_date throws and ends this
                            // emission with an error rather than skipping the row.
                            if (createdDate == null) {
                                throw new IllegalStateException("Expected non-null java.time.LocalDateTime, but it was null.");
                            }
                            final ZonedDateTime publishedAt = MotionDaoImpl.this.zonedDateTimeConverter.toZonedDateTime(cursor.getLong(publishedAtColumn));
                            final boolean isFavourite = cursor.getInt(isFavouriteColumn) != 0;
                            final boolean isRecentlyViewed = cursor.getInt(isRecentlyViewedColumn) != 0;
                            Long viewedTimestamp;
                            if (cursor.isNull(viewedAtColumn)) {
                                viewedTimestamp = null;
                            }
                            else {
                                viewedTimestamp = cursor.getLong(viewedAtColumn);
                            }
                            final LocalDateTime viewedAt = DateConverter.toLocalDateTime(viewedTimestamp);
                            final long collectionId = cursor.getLong(collectionIdColumn);
                            final int sortIndex = cursor.getInt(sortIndexColumn);
                            final boolean isPro = cursor.getInt(isProColumn) != 0;
                            final long animateCount = cursor.getLong(animateCountColumn);
                            final int effectValue = cursor.getInt(effectColumn);
                            MotionDaoImpl.this.enumConverter.getClass();
                            final MotionView motionView = new MotionView(videoId, id, collectionId, previewUrl, videoUrl, title, subtitle, isFavourite, sortIndex, isPro, createdDate, publishedAt, isRecentlyViewed, viewedAt, animateCount, EnumConverter.intToStatus(effectValue));
                            ArrayList<ActorEntity> actors;
                            if ((actors = actorMap.get(cursor.getString(videoIdColumn))) == null) {
                                actors = new ArrayList<ActorEntity>();
                            }
                            list.add(new MotionDataView(motionView, actors));
                        }
                        roomDatabase.setTransactionSuccessful();
                        return list;
                    }
                    finally {
                        // Only the cursor is closed; the query must survive for later emissions.
                        cursor.close();
                    }
                }
                finally {
                    roomDatabase.endTransaction();
                }
            }
        });
    }

    /**
     * Runs the favourite update for the given video_id list on Room's transaction path; the work
     * itself is done by MotionFavouriteUpdateTask.
     */
    @Override
    public final Object markFavourite(final ArrayList<String> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new MotionFavouriteUpdateTask(this, list), continuation);
    }

    /**
     * Applies a list of CachedVideo updates as one transaction: either all of them commit, or an
     * exception from the adapter rolls them all back.
     */
    @Override
    public final Object updateMotions(final List<CachedVideo> list, final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                final RoomDatabase roomDatabase = MotionDaoImpl.this.database;
                roomDatabase.beginTransaction();
                try {
                    MotionDaoImpl.this.cachedVideoUpdateAdapter.handleMultiple(list);
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                }
                finally {
                    roomDatabase.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Fills each list in actorMap with the ActorEntity rows linked to its key, a video_id, through
     * motion_actor_cross_ref. It only appends to the lists already in the map and never adds or
     * removes keys, which is why callers prepare one empty list per key first. Callers reach it
     * inside their own transaction; it does not open one.
     */
    public final void loadActorsInto(final ArrayMap<String, ArrayList<ActorEntity>> actorMap) {
        final Set<String> keySet = actorMap.keySet();
        // With no keys there is nothing to query, and returning early avoids building an in ()
        // with no placeholders.
        if (keySet.isEmpty()) {
            return;
        }
        // Large key sets are loaded recursively in batches of 999 keys.
        if (actorMap.size() > 999) {
            // Example: 2500 keys give three recursive calls with 999, 999 and 502 keys; each
            // recursive call is under the limit, so it runs the query path directly.
            ArrayMap<String, ArrayList<ActorEntity>> batch = new ArrayMap<String, ArrayList<ActorEntity>>(999);
            final int size = actorMap.size();
            int i = 0;
            int batchSize = 0;
            while (i < size) {
                // The batch holds the same ArrayList objects as actorMap, so actors the recursive
                // call adds to a batch entry land in the caller's map without any copying back.
                batch.put(actorMap.keyAt(i), actorMap.valueAt(i));
                ++i;
                if (++batchSize == 999) {
                    this.loadActorsInto(batch);
                    batch = new ArrayMap<String, ArrayList<ActorEntity>>(999);
                    batchSize = 0;
                }
            }
            // Sends the final partial batch; without this, keys left after the last full batch of
            // 999 would get no actors.
            if (batchSize > 0) {
                this.loadActorsInto(batch);
            }
            return;
        }
        final StringBuilder sb = new StringBuilder();
        // The projection fixes the column positions read below: 0 is the actor id, 1 its
        // preview_url and 2 the motion_video_id used to find the target list.
        sb.append("SELECT `motion_actor`.`id` AS `id`,`motion_actor`.`preview_url` AS `preview_url`,_junction.`motion_video_id` FROM `motion_actor_cross_ref` AS _junction INNER JOIN `motion_actor` ON (_junction.`actor_id` = `motion_actor`.`id`) WHERE _junction.`motion_video_id` IN (");
        final int keyCount = keySet.size();
        // One placeholder per key, matching the binding loop below; for three keys the clause ends
        // IN (?,?,?).
        StringUtil.appendPlaceholders(sb, keyCount);
        sb.append(")");
        // The argument count must equal the placeholder count so every bound index from 1 to
        // keyCount is valid.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sb.toString(), keyCount + 0);
        int index = 1;
        // keySet iterates in the map's own order; a null key is bound as NULL and, since IN never
        // matches NULL, its list stays empty.
        for (final String key : keySet) {
            if (key == null) {
                query.bindNull(index);
            }
            else {
                query.bindString(index, key);
            }
            ++index;
        }
        // false skips the cursor copy because this cursor is read once, front to back.
        final Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            while (cursor.moveToNext()) {
                // Rows are routed by motion_video_id; a row whose key is not in this map, which
                // cannot normally happen given the IN clause, is skipped because the lookup gives
                // null. Example: a row with motion_video_id v9, actor id a1 and preview p adds
                // ActorEntity(a1, p) to the list stored under v9.
                final ArrayList<ActorEntity> actors = actorMap.get(cursor.getString(2));
                if (actors != null) {
                    String actorId;
                    if (cursor.isNull(0)) {
                        actorId = null;
                    }
                    else {
                        actorId = cursor.getString(0);
                    }
                    String previewUrl;
                    if (cursor.isNull(1)) {
                        previewUrl = null;
                    }
                    else {
                        previewUrl = cursor.getString(1);
                    }
                    // An actor linked to the same video twice in the cross-ref table is added
                    // twice, as the join returns one row per link.
                    actors.add(new ActorEntity(actorId, previewUrl));
                }
            }
        }
        finally {
            cursor.close();
        }
    }
}
