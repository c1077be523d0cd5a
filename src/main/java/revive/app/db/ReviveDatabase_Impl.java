/*
 * Gives Room a concrete database for ReviveDatabase. It creates, drops and validates the SQLite
 * schema of eighteen tables and three join views, and wires change tracking so that writes to a
 * base table also notify observers of the views built on it. It also hands out one lazily built
 * DAO per accessor. Room drives the flow: createOpenHelper supplies a RoomOpenHelper whose
 * delegate builds the schema on a new file, drops it on a destructive migration, and checks it
 * against the expected layout after a migration. onOpen then stores the open handle and starts the
 * invalidation tracker before user callbacks run, and every DAO receives this object so all of
 * them share its helper and tracker.
 */
package revive.app.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.search.IntroDao;
import app.data.search.IntroDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.db.dao.CollectionCrossRefDao;
import app.db.dao.ReviveDaoImpl;
import app.db.dao.CoverDao;
import app.db.dao.CoverDao2;
import app.db.dao.IntroPreconfiguredDao;
import app.db.dao.IntroPreconfiguredDao2;
import app.db.dao.LayoutCollectionDao;
import app.db.dao.CollectionDao;
import app.db.dao.MotionActorDao;
import app.db.dao.CollectionDaoImpl;
import app.db.dao.MotionDao;
import app.db.dao.MotionDaoImpl;
import app.db.dao.NewMotionsInfoDao;
import app.db.dao.NewMotionsInfoDao2;
import app.db.dao.OldFavouritesDao;
import app.db.dao.OldFavouriteDao;

import app.clip.SavedClipDao;
import app.clip.SavedClipDao2;

import app.data.media.EmptyDao;
import app.data.media.RecentPhotosDao;
import app.data.media.RecentPhotosDaoImpl;

import app.data.animate.SearchHistoryDao;
import search.SearchHistoryDaoImpl;

/**
 * Each DAO field is volatile and is written only inside synchronized(this), so accessors can read
 * it without locking on the fast path. All accessors lock the same monitor, so first-time builds
 * of different DAOs run one after another.
 */
public final class ReviveDatabase_Impl extends ReviveDatabase {
    /**
     * Cached DAO instances, one per accessor method. Each stays null until its accessor is first
     * called and then holds the same object for the life of this database instance.
     */
    public volatile CollectionDao mLayoutCollectionDao;
    public volatile MotionDaoImpl mMotionDao;
    /**
     * mMotionActorDao is the object returned by motionActorDao(), and mLayoutCollectionDao is the
     * one returned by layoutCollectionDao(). Check the accessor before changing a field's type,
     * because the field types do not follow the field names.
     */
    public volatile CollectionDaoImpl mMotionActorDao;
    public volatile CoverDao2 mCoverDao;
    public volatile SavedClipDao2 mSavedClipDao;
    public volatile SearchHistoryDaoImpl mSearchHistoryDao;
    public volatile NewMotionsInfoDao2 mNewMotionsInfoDao;
    public volatile RecentPhotosDaoImpl mRecentPhotosDao;
    public volatile ReviveDaoImpl mCollectionCrossRefDao;
    public volatile OldFavouriteDao mOldFavouritesDao;
    public volatile IntroDaoImpl mIntroDao;
    public volatile IntroPreconfiguredDao2 mIntroPreconfiguredDao;

    /**
     * Double-checked lazy construction: once the DAO exists, the first read returns it without
     * locking. On a miss, the field is read again inside the lock, so two threads racing here
     * still build only one CoverDao2 and both return it.
     */
    @Override
    public final CoverDao coverDao() {
        // The volatile field is read once into a local, so the null test and the return use the
        // same value even if another thread writes the field in between.
        CoverDao2 coverDaoImpl = this.mCoverDao;
        if (coverDaoImpl != null) {
            return coverDaoImpl;
        }
        synchronized (this) {
            // Second check under the lock, because another thread may have stored the DAO between
            // the unlocked read and entering the synchronized block.
            if (this.mCoverDao == null) {
                this.mCoverDao = new CoverDao2(this);
            }
            // Reading the field again after the block returns the stored instance, whether this
            // thread or an earlier one created it.
            coverDaoImpl = this.mCoverDao;
        }
        return coverDaoImpl;
    }

    /**
     * Same double-checked pattern as coverDao(). The ReviveDaoImpl built here is what callers
     * receive as the CollectionCrossRefDao, and it is created at most once per database instance.
     */
    @Override
    public final CollectionCrossRefDao collectionCrossRefDao() {
        ReviveDaoImpl collectionCrossRefDaoImpl = this.mCollectionCrossRefDao;
        if (collectionCrossRefDaoImpl != null) {
            return collectionCrossRefDaoImpl;
        }
        synchronized (this) {
            if (this.mCollectionCrossRefDao == null) {
                this.mCollectionCrossRefDao = new ReviveDaoImpl(this);
            }
            collectionCrossRefDaoImpl = this.mCollectionCrossRefDao;
        }
        return collectionCrossRefDaoImpl;
    }

    /**
     * Same double-checked pattern; callers get the single IntroPreconfiguredDao2 kept in
     * mIntroPreconfiguredDao, typed as IntroPreconfiguredDao.
     */
    @Override
    public final IntroPreconfiguredDao introPreconfiguredDao() {
        IntroPreconfiguredDao2 introPreconfiguredDaoImpl = this.mIntroPreconfiguredDao;
        if (introPreconfiguredDaoImpl != null) {
            return introPreconfiguredDaoImpl;
        }
        synchronized (this) {
            if (this.mIntroPreconfiguredDao == null) {
                this.mIntroPreconfiguredDao = new IntroPreconfiguredDao2(this);
            }
            introPreconfiguredDaoImpl = this.mIntroPreconfiguredDao;
        }
        return introPreconfiguredDaoImpl;
    }

    /**
     * Empties all eighteen tables in one transaction, then compacts the file. The assert rejects
     * the main thread unless the builder allowed main-thread queries. If any DELETE throws,
     * setTransactionSuccessful is skipped and endTransaction rolls every delete back, yet the
     * finally block still checkpoints and vacuums.
     */
    @Override
    public final void clearAllTables() {
        super.assertNotMainThread();
        // The writable handle is taken before the transaction starts, so the same connection can
        // run the checkpoint and VACUUM after the transaction has ended.
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // Opening the transaction through the database itself rather than the raw handle lets
            // Room's invalidation tracker sync its triggers first. When the transaction ends,
            // observers of every cleared table are then notified.
            super.beginTransaction();
            // No table declares a foreign key, so the order of these deletes imposes no
            // constraint. The three views need no DELETE because their rows come only from the
            // tables cleared here.
            writableDatabase.execSQL("DELETE FROM `layout_collection`");
            writableDatabase.execSQL("DELETE FROM `motion`");
            writableDatabase.execSQL("DELETE FROM `motion_actor`");
            writableDatabase.execSQL("DELETE FROM `cover`");
            writableDatabase.execSQL("DELETE FROM `saved_clip`");
            writableDatabase.execSQL("DELETE FROM `recent_searches`");
            writableDatabase.execSQL("DELETE FROM `processed_image`");
            writableDatabase.execSQL("DELETE FROM `new_motions_info`");
            writableDatabase.execSQL("DELETE FROM `recently_used_photos`");
            writableDatabase.execSQL("DELETE FROM `motion_collection_cross_ref`");
            writableDatabase.execSQL("DELETE FROM `motion_actor_cross_ref`");
            writableDatabase.execSQL("DELETE FROM `cover_collection_cross_ref`");
            writableDatabase.execSQL("DELETE FROM `old_favourites`");
            writableDatabase.execSQL("DELETE FROM `intro_video`");
            writableDatabase.execSQL("DELETE FROM `intro_collection`");
            writableDatabase.execSQL("DELETE FROM `intro_preconfigured`");
            writableDatabase.execSQL("DELETE FROM `intro_preconfigured_cross_ref`");
            writableDatabase.execSQL("DELETE FROM `intro_preconfigured_collection_cross_ref`");
            // Reached only after all eighteen deletes succeeded; it marks the transaction to be
            // committed rather than rolled back.
            super.setTransactionSuccessful();
        } finally {
            // Commits or rolls back depending on whether the success mark was set, and runs even
            // when a DELETE failed.
            super.endTransaction();
            // A FULL checkpoint copies pages from the write-ahead log into the main file, so the
            // following VACUUM can shrink it. The cursor is closed at once because only the side
            // effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so the rebuild is skipped when this
            // connection is still inside an outer transaction opened by a caller of
            // clearAllTables.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds Room's change tracker. The first map, for full-text shadow tables, is empty. The
     * second maps each view to the tables it reads, so an observer of a view is notified when one
     * of those tables changes; for example, inserting into motion_collection_cross_ref invalidates
     * queries on motion_view. The trailing names list every table the tracker can watch.
     */
    @Override
    public final InvalidationTracker createInvalidationTracker() {
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(3);
        Set hashSet = new HashSet(2);
        hashSet.add("motion");
        hashSet.add("motion_collection_cross_ref");
        hashMap2.put("motion_view", hashSet);
        // A fresh set is made for each view rather than clearing and reusing the previous one,
        // because the map keeps a reference to the set it was given.
        hashSet = new HashSet(2);
        hashSet.add("cover");
        hashSet.add("cover_collection_cross_ref");
        hashMap2.put("cover_view", hashSet);
        hashSet = new HashSet(2);
        hashSet.add("intro_preconfigured");
        hashSet.add("intro_preconfigured_collection_cross_ref");
        hashMap2.put("intro_preconfigured_view", hashSet);
        // The names here must cover every table created in createAllTables; a table left out of
        // this list could not be observed.
        return new InvalidationTracker(this, hashMap, hashMap2, "layout_collection", "motion", "motion_actor", "cover", "saved_clip", "recent_searches", "processed_image", "new_motions_info", "recently_used_photos", "motion_collection_cross_ref", "motion_actor_cross_ref", "cover_collection_cross_ref", "old_favourites", "intro_video", "intro_collection", "intro_preconfigured", "intro_preconfigured_cross_ref", "intro_preconfigured_collection_cross_ref");
    }

    /**
     * Builds the open helper from Room's configuration. The configured factory creates a helper
     * for the given context and file name, with a RoomOpenHelper callback that runs the delegate
     * below for creation, migration and validation. Delegate(19) sets schema version 19, and
     * raising it makes Room look for migrations or, if the builder allows it, drop and recreate
     * through dropAllTables.
     */
    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The two trailing strings are the identity hash and a legacy hash. On open,
        // RoomOpenHelper compares the hash stored in room_master_table with them and refuses a
        // file that matches neither. createAllTables writes the first string, so both places must
        // change together whenever the schema changes.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(19) {
            // Runs on a new database file to create every table, the one index, the three views
            // and Room's master row. IF NOT EXISTS lets a table statement pass over a table that
            // is already there.
            @Override
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // motion is keyed by the text video_id while id is a plain non-null integer, so
                // the cross-reference tables and motion_view join on video_id, not id. Nullable
                // columns such as cursor, subtitle in cover, and viewed_at are exactly those
                // declared without NOT NULL.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `layout_collection` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `audience` INTEGER NOT NULL, `with_see_all` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `cursor` TEXT, PRIMARY KEY(`id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `motion` (`video_id` TEXT NOT NULL, `id` INTEGER NOT NULL, `preview_url` TEXT NOT NULL, `video_url` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `created_date` INTEGER NOT NULL, `published_at` INTEGER NOT NULL, `is_favourite` INTEGER NOT NULL, `is_recently_viewed` INTEGER NOT NULL, `viewed_at` INTEGER, PRIMARY KEY(`video_id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `motion_actor` (`id` TEXT NOT NULL, `preview_url` TEXT NOT NULL, PRIMARY KEY(`id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `cover` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `preview_url` TEXT NOT NULL, `audience` INTEGER NOT NULL, `created_date` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // saved_clip's id is an AUTOINCREMENT rowid alias declared without NOT NULL.
                // Inserting null makes SQLite assign an id larger than any used before, and ids of
                // deleted rows are not reused. processed_image gets a named unique index on its
                // key column, which validation later expects by that exact name.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `saved_clip` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `video_url` TEXT NOT NULL, `height` INTEGER NOT NULL, `width` INTEGER NOT NULL, `collection_id` INTEGER, `motion_id` INTEGER, `created_at` INTEGER NOT NULL, `motion_video_id` TEXT)"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`query` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`query`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `processed_image` (`path_url` TEXT NOT NULL, `has_face` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, PRIMARY KEY(`path_url`))"); supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_processed_image_path_url` ON `processed_image` (`path_url`)");
                // recently_used_photos is keyed by original_uri rather than file_path, so two rows
                // may share a file_path but never an original_uri. motion_collection_cross_ref has
                // one row per (video, collection) pair: the same motion in two collections gets
                // two rows, each with its own sort_index, is_pro, animate_count and effect.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `new_motions_info` (`motion_id` INTEGER NOT NULL, `is_seen` INTEGER NOT NULL, `published_at` INTEGER NOT NULL, PRIMARY KEY(`motion_id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `recently_used_photos` (`file_path` TEXT NOT NULL, `used_at` INTEGER NOT NULL, `photo_source` TEXT, `original_uri` TEXT NOT NULL, PRIMARY KEY(`original_uri`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `motion_collection_cross_ref` (`motion_video_id` TEXT NOT NULL, `collection_id` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `is_pro` INTEGER NOT NULL, `animate_count` INTEGER NOT NULL, `effect` INTEGER NOT NULL, PRIMARY KEY(`motion_video_id`, `collection_id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `motion_actor_cross_ref` (`actor_id` TEXT NOT NULL, `motion_video_id` TEXT NOT NULL, PRIMARY KEY(`actor_id`, `motion_video_id`))");
                // intro_video's key is (id, is_preconfigured), so the same id may appear once for
                // each is_preconfigured value. old_favourites likewise allows one id in several
                // collections, one row per pair.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `cover_collection_cross_ref` (`cover_id` INTEGER NOT NULL, `collection_id` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, PRIMARY KEY(`cover_id`, `collection_id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `old_favourites` (`id` INTEGER NOT NULL, `collection_id` INTEGER NOT NULL, PRIMARY KEY(`id`, `collection_id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `intro_video` (`id` INTEGER NOT NULL, `url` TEXT NOT NULL, `resolution` TEXT NOT NULL, `audience` INTEGER NOT NULL, `preview_url` TEXT NOT NULL, `title` TEXT NOT NULL, `analytics_type` TEXT NOT NULL, `collection_id` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, `is_preconfigured` INTEGER NOT NULL, PRIMARY KEY(`id`, `is_preconfigured`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `intro_collection` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `sort_index` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Views are created only after every table they join exists. motion_view yields
                // one row per matching pair: a motion listed in three collections gives three
                // rows, and a motion with no cross-reference row gives none.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `intro_preconfigured` (`id` INTEGER NOT NULL, `video_url` TEXT NOT NULL, `resolution` TEXT NOT NULL, `preview_url` TEXT NOT NULL, `audience` INTEGER NOT NULL, `analytics_type` TEXT NOT NULL, `collection_id` INTEGER NOT NULL, PRIMARY KEY(`id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `intro_preconfigured_cross_ref` (`intro_preconfigured_id` INTEGER NOT NULL, `motion_video_id` TEXT NOT NULL, `intro_id` INTEGER NOT NULL, PRIMARY KEY(`intro_preconfigured_id`, `motion_video_id`, `intro_id`))"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `intro_preconfigured_collection_cross_ref` (`intro_id` INTEGER NOT NULL, `collection_id` INTEGER NOT NULL, `sort_index` INTEGER NOT NULL, PRIMARY KEY(`intro_id`, `collection_id`))"); supportSQLiteDatabase.execSQL("CREATE VIEW `motion_view` AS select motion.*, cross_ref.* from motion inner join motion_collection_cross_ref as cross_ref on motion.video_id == cross_ref.motion_video_id");
                // cover_view takes only collection_id and sort_index from the cross-reference, so
                // cover_id is not repeated next to cover.id. The master row with id 42 stores the
                // identity hash that RoomOpenHelper reads back on each open, and INSERT OR REPLACE
                // keeps that table to a single row.
                supportSQLiteDatabase.execSQL("CREATE VIEW `cover_view` AS select cover.*, cross_ref.collection_id as collection_id, cross_ref.sort_index as sort_index from cover inner join cover_collection_cross_ref as cross_ref on cover.id == cross_ref.cover_id"); supportSQLiteDatabase.execSQL("CREATE VIEW `intro_preconfigured_view` AS select ip.*, cross_ref.* from intro_preconfigured as ip inner join intro_preconfigured_collection_cross_ref as cross_ref on ip.id == cross_ref.intro_id"); supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"); supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '91f533b41745545e8a16a0bc6abe4a96')");
            }

            // Room calls this when it recreates the schema instead of migrating. It drops tables,
            // then views, and then gives each registered callback onDestructiveMigration with the
            // same handle. IF EXISTS lets it run on a partly built file. room_master_table is left
            // in place, and createAllTables then overwrites its row.
            @Override
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `layout_collection`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `motion`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `motion_actor`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `cover`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `saved_clip`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `recent_searches`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `processed_image`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `new_motions_info`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `recently_used_photos`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `motion_collection_cross_ref`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `motion_actor_cross_ref`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `cover_collection_cross_ref`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `old_favourites`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `intro_video`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `intro_collection`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `intro_preconfigured`");
                // Dropping a view does not touch stored data, so dropping the views after their
                // base tables loses nothing.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `intro_preconfigured_cross_ref`"); supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `intro_preconfigured_collection_cross_ref`"); supportSQLiteDatabase.execSQL("DROP VIEW IF EXISTS `motion_view`"); supportSQLiteDatabase.execSQL("DROP VIEW IF EXISTS `cover_view`");
                supportSQLiteDatabase.execSQL("DROP VIEW IF EXISTS `intro_preconfigured_view`");
                // mCallbacks may be null, so it is checked before use. The size is read once, and
                // callbacks run in list order.
                if (ReviveDatabase_Impl.this.mCallbacks != null) {
                    int size = ReviveDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((Callback) ReviveDatabase_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            // Runs after createAllTables on a new file; it only forwards the new handle to the
            // registered callbacks in list order.
            @Override
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (ReviveDatabase_Impl.this.mCallbacks != null) {
                    int size = ReviveDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((Callback) ReviveDatabase_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            // Room calls this on each open of the file.
            @Override
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is stored first so that code reached from the tracker or from
                // callbacks sees an open database.
                ReviveDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // The tracker is initialised before callbacks run, so a callback that queries or
                // observes tables already finds change tracking set up.
                ReviveDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (ReviveDatabase_Impl.this.mCallbacks != null) {
                    int size = ReviveDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((Callback) ReviveDatabase_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Before migrations run, Room's helper drops any triggers it uses to keep full-text
            // tables in sync, so migration steps that alter tables do not fire them.
            @Override
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // No extra work follows a migration; the schema check happens separately in
            // onValidateSchema.
            @Override
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            // Compares the expected layout of each table and view with what the file holds, and
            // returns at the first difference. Each expected table is built from its columns, an
            // empty foreign-key set and an index set that is empty except for processed_image. A
            // failed result carries the table name, its entity class and both layouts, which
            // RoomOpenHelper turns into an exception after a migration.
            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Column arguments are name, declared type, not-null flag, position in the primary
                // key (0 when outside it, otherwise 1, 2, 3 in key order), default value (none
                // here) and a marker saying the column comes from an entity. For
                // layout_collection, only id has position 1, matching PRIMARY KEY(id), and cursor
                // is the one nullable column.
                HashMap hashMap = new HashMap(6);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("audience", new TableInfo.Column("audience", "INTEGER", true, 0, null, 1));
                hashMap.put("with_see_all", new TableInfo.Column("with_see_all", "INTEGER", true, 0, null, 1));
                hashMap.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1));
                // hashSet is the foreign-key set and stays empty because no CREATE statement
                // declares a foreign key. The new HashSet(0) passed alongside it is the empty
                // index set.
                hashMap.put("cursor", new TableInfo.Column("cursor", "TEXT", false, 0, null, 1)); Set hashSet = new HashSet(0);
                TableInfo tableInfo = new TableInfo("layout_collection", hashMap, hashSet, new HashSet(0));
                // TableInfo.read inspects the live table. If the table is missing, or any column
                // differs in name, nullability, type affinity or key position, equals fails and
                // the check stops here.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "layout_collection");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "layout_collection(revive.app.feature.home.data.model.local.LayoutCollectionEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(11);
                // video_id carries key position 1 and id position 0, matching PRIMARY
                // KEY(video_id). viewed_at is the only column expected to be nullable in motion.
                hashMap.put("video_id", new TableInfo.Column("video_id", "TEXT", true, 1, null, 1));
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
                hashMap.put("preview_url", new TableInfo.Column("preview_url", "TEXT", true, 0, null, 1));
                hashMap.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("subtitle", new TableInfo.Column("subtitle", "TEXT", true, 0, null, 1));
                hashMap.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1));
                hashMap.put("published_at", new TableInfo.Column("published_at", "INTEGER", true, 0, null, 1));
                hashMap.put("is_favourite", new TableInfo.Column("is_favourite", "INTEGER", true, 0, null, 1));
                hashMap.put("is_recently_viewed", new TableInfo.Column("is_recently_viewed", "INTEGER", true, 0, null, 1));
                hashMap.put("viewed_at", new TableInfo.Column("viewed_at", "INTEGER", false, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("motion", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "motion");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "motion(revive.app.feature.home.data.model.local.MotionEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(2);
                hashMap.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                hashMap.put("preview_url", new TableInfo.Column("preview_url", "TEXT", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("motion_actor", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "motion_actor");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "motion_actor(revive.app.feature.home.data.model.local.ActorEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(6);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, 1));
                hashMap.put("preview_url", new TableInfo.Column("preview_url", "TEXT", true, 0, null, 1));
                hashMap.put("audience", new TableInfo.Column("audience", "INTEGER", true, 0, null, 1));
                hashMap.put("created_date", new TableInfo.Column("created_date", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("cover", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "cover");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "cover(revive.app.feature.home.data.model.local.CoverEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(8);
                // saved_clip's id is expected to be nullable with key position 1, matching the
                // AUTOINCREMENT column declared without NOT NULL.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                hashMap.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0, null, 1));
                hashMap.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, 1));
                hashMap.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", false, 0, null, 1));
                hashMap.put("motion_id", new TableInfo.Column("motion_id", "INTEGER", false, 0, null, 1));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
                hashMap.put("motion_video_id", new TableInfo.Column("motion_video_id", "TEXT", false, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("saved_clip", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "saved_clip");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "saved_clip(revive.app.feature.profile.data.model.SavedClipEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(2);
                hashMap.put("query", new TableInfo.Column("query", "TEXT", true, 1, null, 1));
                hashMap.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("recent_searches", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "recent_searches");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_searches(revive.app.feature.search.data.local.model.RecentSearchEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(3);
                hashMap.put("path_url", new TableInfo.Column("path_url", "TEXT", true, 1, null, 1));
                hashMap.put("has_face", new TableInfo.Column("has_face", "INTEGER", true, 0, null, 1));
                hashMap.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                // processed_image is the only table checked for an index. The index must be
                // unique, over path_url ascending, and carry the exact name created in
                // createAllTables, so renaming either side breaks validation.
                Set hashSet2 = new HashSet(1);
                hashSet2.add(new TableInfo.Index("index_processed_image_path_url", true, Arrays.asList(new String[]{"path_url"}), Arrays.asList(new String[]{"ASC"})));
                tableInfo = new TableInfo("processed_image", hashMap, hashSet, hashSet2);
                read = TableInfo.read(supportSQLiteDatabase, "processed_image");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "processed_image(revive.app.feature.carousel.data.model.detector.ProcessedImage).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(3);
                hashMap.put("motion_id", new TableInfo.Column("motion_id", "INTEGER", true, 1, null, 1));
                hashMap.put("is_seen", new TableInfo.Column("is_seen", "INTEGER", true, 0, null, 1));
                hashMap.put("published_at", new TableInfo.Column("published_at", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("new_motions_info", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "new_motions_info");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "new_motions_info(revive.app.feature.home.data.model.local.NewMotionInfoEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(4);
                hashMap.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
                hashMap.put("used_at", new TableInfo.Column("used_at", "INTEGER", true, 0, null, 1));
                hashMap.put("photo_source", new TableInfo.Column("photo_source", "TEXT", false, 0, null, 1));
                // original_uri is the key column even though it is put last; only key positions
                // are compared, not map order, so insertion order here does not matter.
                hashMap.put("original_uri", new TableInfo.Column("original_uri", "TEXT", true, 1, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("recently_used_photos", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "recently_used_photos");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "recently_used_photos(revive.app.feature.carousel.data.model.media.RecentlyUsedPhotoEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(6);
                // Positions 1 and 2 spell out PRIMARY KEY(motion_video_id, collection_id) in that
                // order; a live table keyed in the reverse order fails this check.
                hashMap.put("motion_video_id", new TableInfo.Column("motion_video_id", "TEXT", true, 1, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 2, null, 1));
                hashMap.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1));
                hashMap.put("is_pro", new TableInfo.Column("is_pro", "INTEGER", true, 0, null, 1));
                hashMap.put("animate_count", new TableInfo.Column("animate_count", "INTEGER", true, 0, null, 1));
                hashMap.put("effect", new TableInfo.Column("effect", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("motion_collection_cross_ref", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "motion_collection_cross_ref");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "motion_collection_cross_ref(revive.app.feature.home.data.model.local.crossref.MotionCollectionCrossRef).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(2);
                // actor_id comes first in the key and motion_video_id second, the same order as in
                // the CREATE statement.
                hashMap.put("actor_id", new TableInfo.Column("actor_id", "TEXT", true, 1, null, 1));
                hashMap.put("motion_video_id", new TableInfo.Column("motion_video_id", "TEXT", true, 2, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("motion_actor_cross_ref", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "motion_actor_cross_ref");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "motion_actor_cross_ref(revive.app.feature.home.data.model.local.crossref.MotionActorCrossRef).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(3);
                hashMap.put("cover_id", new TableInfo.Column("cover_id", "INTEGER", true, 1, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 2, null, 1));
                hashMap.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("cover_collection_cross_ref", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "cover_collection_cross_ref");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "cover_collection_cross_ref(revive.app.feature.home.data.model.local.crossref.CoverCollectionCrossRef).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(2);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 2, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("old_favourites", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "old_favourites");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "old_favourites(revive.app.feature.home.data.model.local.OldFavouriteInfo).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(10);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, 1));
                hashMap.put("resolution", new TableInfo.Column("resolution", "TEXT", true, 0, null, 1));
                hashMap.put("audience", new TableInfo.Column("audience", "INTEGER", true, 0, null, 1));
                hashMap.put("preview_url", new TableInfo.Column("preview_url", "TEXT", true, 0, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("analytics_type", new TableInfo.Column("analytics_type", "TEXT", true, 0, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 0, null, 1));
                hashMap.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1));
                // is_preconfigured has key position 2 although it is the last column, matching
                // PRIMARY KEY(id, is_preconfigured).
                hashMap.put("is_preconfigured", new TableInfo.Column("is_preconfigured", "INTEGER", true, 2, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("intro_video", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "intro_video");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "intro_video(revive.app.feature.lanvavel.data.local.model.IntroVideoEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(3);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
                hashMap.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("intro_collection", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "intro_collection");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "intro_collection(revive.app.feature.lanvavel.data.local.model.IntroCollectionEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(7);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0, null, 1));
                hashMap.put("resolution", new TableInfo.Column("resolution", "TEXT", true, 0, null, 1));
                hashMap.put("preview_url", new TableInfo.Column("preview_url", "TEXT", true, 0, null, 1));
                hashMap.put("audience", new TableInfo.Column("audience", "INTEGER", true, 0, null, 1));
                hashMap.put("analytics_type", new TableInfo.Column("analytics_type", "TEXT", true, 0, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("intro_preconfigured", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "intro_preconfigured");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "intro_preconfigured(revive.app.feature.home.data.model.local.IntroPreconfiguredEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(3);
                // Key positions 1 to 3 follow the three-column primary key in its declared order.
                hashMap.put("intro_preconfigured_id", new TableInfo.Column("intro_preconfigured_id", "INTEGER", true, 1, null, 1));
                hashMap.put("motion_video_id", new TableInfo.Column("motion_video_id", "TEXT", true, 2, null, 1));
                hashMap.put("intro_id", new TableInfo.Column("intro_id", "INTEGER", true, 3, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("intro_preconfigured_cross_ref", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "intro_preconfigured_cross_ref");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "intro_preconfigured_cross_ref(revive.app.feature.home.data.model.local.crossref.IntroPreconfiguredCrossRef).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                hashMap = new HashMap(3);
                hashMap.put("intro_id", new TableInfo.Column("intro_id", "INTEGER", true, 1, null, 1));
                hashMap.put("collection_id", new TableInfo.Column("collection_id", "INTEGER", true, 2, null, 1));
                hashMap.put("sort_index", new TableInfo.Column("sort_index", "INTEGER", true, 0, null, 1)); hashSet = new HashSet(0);
                tableInfo = new TableInfo("intro_preconfigured_collection_cross_ref", hashMap, hashSet, new HashSet(0));
                read = TableInfo.read(supportSQLiteDatabase, "intro_preconfigured_collection_cross_ref");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "intro_preconfigured_collection_cross_ref(revive.app.feature.home.data.model.local.crossref.IntroPreconfiguredCollectionCrossRef).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                // Views are checked by their SQL text. ViewInfo.read returns the statement stored
                // for the view, so this string must match the one in createAllTables character for
                // character.
                ViewInfo view = new ViewInfo("motion_view", "CREATE VIEW `motion_view` AS select motion.*, cross_ref.* from motion inner join motion_collection_cross_ref as cross_ref on motion.video_id == cross_ref.motion_video_id");
                ViewInfo read2 = ViewInfo.read(supportSQLiteDatabase, "motion_view");
                if (!view.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("motion_view(revive.app.feature.home.data.model.local.view.MotionView).\n Expected:\n").append(view).append("\n Found:\n").append(read2).toString());
                }
                view = new ViewInfo("cover_view", "CREATE VIEW `cover_view` AS select cover.*, cross_ref.collection_id as collection_id, cross_ref.sort_index as sort_index from cover inner join cover_collection_cross_ref as cross_ref on cover.id == cross_ref.cover_id");
                read2 = ViewInfo.read(supportSQLiteDatabase, "cover_view");
                if (!view.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("cover_view(revive.app.feature.home.data.model.local.view.CoverView).\n Expected:\n").append(view).append("\n Found:\n").append(read2).toString());
                }
                view = new ViewInfo("intro_preconfigured_view", "CREATE VIEW `intro_preconfigured_view` AS select ip.*, cross_ref.* from intro_preconfigured as ip inner join intro_preconfigured_collection_cross_ref as cross_ref on ip.id == cross_ref.intro_id");
                read2 = ViewInfo.read(supportSQLiteDatabase, "intro_preconfigured_view");
                // This last test is inverted: success with no message is returned only when every
                // earlier table and view passed and this view also matches.
                if (view.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // Reached only when intro_preconfigured_view differs or is missing; the message
                // names the view class and shows both definitions.
                return new RoomOpenHelper.ValidationResult(false, new StringBuilder().append("intro_preconfigured_view(revive.app.feature.home.data.model.local.view.IntroPreconfiguredView).\n Expected:\n").append(view).append("\n Found:\n").append(read2).toString());
            }
        }, "91f533b41745545e8a16a0bc6abe4a96", "be9489331a49f667b20ef782ae6e577c")).build());
    }

    /**
     * Same locking as the other accessors; the IntroDaoImpl built here is shared by every caller
     * of this database instance.
     */
    @Override
    public final IntroDao introDao() {
        IntroDaoImpl introDaoImpl = this.mIntroDao;
        if (introDaoImpl != null) {
            return introDaoImpl;
        }
        synchronized (this) {
            if (this.mIntroDao == null) {
                this.mIntroDao = new IntroDaoImpl(this);
            }
            introDaoImpl = this.mIntroDao;
        }
        return introDaoImpl;
    }

    /**
     * Returns the CollectionDao kept in mLayoutCollectionDao as the LayoutCollectionDao, using the
     * same double-checked construction.
     */
    @Override
    public final LayoutCollectionDao layoutCollectionDao() {
        CollectionDao layoutCollectionDaoImpl = this.mLayoutCollectionDao;
        if (layoutCollectionDaoImpl != null) {
            return layoutCollectionDaoImpl;
        }
        synchronized (this) {
            if (this.mLayoutCollectionDao == null) {
                this.mLayoutCollectionDao = new CollectionDao(this);
            }
            layoutCollectionDaoImpl = this.mLayoutCollectionDao;
        }
        return layoutCollectionDaoImpl;
    }

    /**
     * Returns the CollectionDaoImpl kept in mMotionActorDao as the MotionActorDao; it is built
     * once under the shared lock.
     */
    @Override
    public final MotionActorDao motionActorDao() {
        CollectionDaoImpl motionActorDaoImpl = this.mMotionActorDao;
        if (motionActorDaoImpl != null) {
            return motionActorDaoImpl;
        }
        synchronized (this) {
            if (this.mMotionActorDao == null) {
                this.mMotionActorDao = new CollectionDaoImpl(this);
            }
            motionActorDaoImpl = this.mMotionActorDao;
        }
        return motionActorDaoImpl;
    }

    /**
     * Same pattern; one MotionDaoImpl is kept in mMotionDao and shared.
     */
    @Override
    public final MotionDao motionDao() {
        MotionDaoImpl motionDaoImpl = this.mMotionDao;
        if (motionDaoImpl != null) {
            return motionDaoImpl;
        }
        synchronized (this) {
            if (this.mMotionDao == null) {
                this.mMotionDao = new MotionDaoImpl(this);
            }
            motionDaoImpl = this.mMotionDao;
        }
        return motionDaoImpl;
    }

    /**
     * No automatic migrations are declared and the given spec map is not read, so any version
     * change relies on migrations added to the builder or on destructive recreation.
     */
    @Override
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Empty, because no auto-migration spec classes have to be provided when the database is
     * built.
     */
    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    /**
     * Maps each DAO interface to the type converters it needs. Every list is empty, so Room asks
     * for no converter instances when the database is built. Adding a DAO that uses a converter
     * means listing the converter class under that DAO here.
     */
    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map hashMap = new HashMap();
        hashMap.put(LayoutCollectionDao.class, Collections.emptyList());
        hashMap.put(MotionDao.class, Collections.emptyList());
        hashMap.put(MotionActorDao.class, Collections.emptyList());
        hashMap.put(CoverDao.class, Collections.emptyList());
        hashMap.put(SavedClipDao.class, Collections.emptyList());
        hashMap.put(SearchHistoryDao.class, Collections.emptyList());
        hashMap.put(EmptyDao.class, Collections.emptyList());
        hashMap.put(NewMotionsInfoDao.class, Collections.emptyList());
        hashMap.put(RecentPhotosDao.class, Collections.emptyList());
        hashMap.put(CollectionCrossRefDao.class, Collections.emptyList());
        hashMap.put(OldFavouritesDao.class, Collections.emptyList());
        hashMap.put(IntroDao.class, Collections.emptyList());
        hashMap.put(IntroPreconfiguredDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Same double-checked pattern; mNewMotionsInfoDao holds the single NewMotionsInfoDao2.
     */
    @Override
    public final NewMotionsInfoDao newMotionsInfoDao() {
        NewMotionsInfoDao2 newMotionsInfoDaoImpl = this.mNewMotionsInfoDao;
        if (newMotionsInfoDaoImpl != null) {
            return newMotionsInfoDaoImpl;
        }
        synchronized (this) {
            if (this.mNewMotionsInfoDao == null) {
                this.mNewMotionsInfoDao = new NewMotionsInfoDao2(this);
            }
            newMotionsInfoDaoImpl = this.mNewMotionsInfoDao;
        }
        return newMotionsInfoDaoImpl;
    }

    /**
     * Returns the OldFavouriteDao kept in mOldFavouritesDao as the OldFavouritesDao, built once
     * per database instance.
     */
    @Override
    public final OldFavouritesDao oldFavouritesDao() {
        OldFavouriteDao oldFavouritesDaoImpl = this.mOldFavouritesDao;
        if (oldFavouritesDaoImpl != null) {
            return oldFavouritesDaoImpl;
        }
        synchronized (this) {
            if (this.mOldFavouritesDao == null) {
                this.mOldFavouritesDao = new OldFavouriteDao(this);
            }
            oldFavouritesDaoImpl = this.mOldFavouritesDao;
        }
        return oldFavouritesDaoImpl;
    }

    /**
     * Same pattern; the SearchHistoryDaoImpl is created on first call and reused afterwards.
     */
    @Override
    public final SearchHistoryDao searchHistoryDao() {
        SearchHistoryDaoImpl searchHistoryDaoImpl = this.mSearchHistoryDao;
        if (searchHistoryDaoImpl != null) {
            return searchHistoryDaoImpl;
        }
        synchronized (this) {
            if (this.mSearchHistoryDao == null) {
                this.mSearchHistoryDao = new SearchHistoryDaoImpl(this);
            }
            searchHistoryDaoImpl = this.mSearchHistoryDao;
        }
        return searchHistoryDaoImpl;
    }

    /**
     * Same pattern; one RecentPhotosDaoImpl is kept in mRecentPhotosDao.
     */
    @Override
    public final RecentPhotosDao recentPhotosDao() {
        RecentPhotosDaoImpl recentPhotosDaoImpl = this.mRecentPhotosDao;
        if (recentPhotosDaoImpl != null) {
            return recentPhotosDaoImpl;
        }
        synchronized (this) {
            if (this.mRecentPhotosDao == null) {
                this.mRecentPhotosDao = new RecentPhotosDaoImpl(this);
            }
            recentPhotosDaoImpl = this.mRecentPhotosDao;
        }
        return recentPhotosDaoImpl;
    }

    /**
     * Same pattern; one SavedClipDao2 is kept in mSavedClipDao and returned as the SavedClipDao.
     */
    @Override
    public final SavedClipDao savedClipDao() {
        SavedClipDao2 savedClipDaoImpl = this.mSavedClipDao;
        if (savedClipDaoImpl != null) {
            return savedClipDaoImpl;
        }
        synchronized (this) {
            if (this.mSavedClipDao == null) {
                this.mSavedClipDao = new SavedClipDao2(this);
            }
            savedClipDaoImpl = this.mSavedClipDao;
        }
        return savedClipDaoImpl;
    }
}
