/*
 * Defines the app's Room database: its tables, views and column converters, the DAOs that give
 * access to them, and a factory that opens the on-disk file. On open, the schema version is
 * upgraded through the listed migrations.
 */
package revive.app.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.animate.SearchHistoryDao
import app.db.clip.SavedClipEntity
import converters.DateConverter
import converters.LocalDateConverter
import converters.LocalDateTimeConverter
import converters.ZonedDateTimeConverter
import app.database.crossref.CoverCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCrossRef
import app.database.crossref.MotionActorCrossRef
import app.database.crossref.MotionCollectionCrossRef
import app.db.dao.CollectionCrossRefDao
import app.db.dao.CoverDao
import app.db.dao.IntroPreconfiguredDao
import app.db.dao.LayoutCollectionDao
import app.db.dao.MotionActorDao
import app.db.dao.MotionDao
import app.db.dao.NewMotionsInfoDao
import app.db.dao.OldFavouritesDao
import database.ProcessedImageEntity
import app.data.entity.ActorEntity
import app.data.entity.CoverEntity
import app.data.entity.IntroPreconfiguredEntity
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.data.entity.NewMotionInfoEntity
import app.data.entity.OldFavouriteKey
import app.intro.IntroCollectionEntity
import app.intro.IntroVideoEntity
import app.media.RecentlyUsedPhotoEntity
import app.data.media.RecentPhotosDao
import data.migrations.Migrations
import app.data.converters.AudienceConverter
import app.data.converters.EnumConverter
import app.data.converters.ResolutionConverter
import app.data.converter.PhotoSourceConverter
import app.data.converter.UriConverter
import app.clip.SavedClipDao
import app.db.search.RecentSearchEntity
import app.data.search.IntroDao
import app.database.views.CoverView
import app.database.views.IntroPreconfiguredView
import app.database.views.MotionView

/**
 * Version 19 is the schema Room expects on open. Any change to an entity or view needs a version
 * bump and a matching migration, or opening an older file fails. Views are SQL views, entities are
 * tables, and exportSchema writes each version's schema at build time.
 */
@Database(
    version = 19,
    exportSchema = true,
    views = [CoverView::class, MotionView::class, IntroPreconfiguredView::class],
    entities = [
        LayoutCollectionEntity::class, MotionEntity::class, ActorEntity::class, CoverEntity::class,
        SavedClipEntity::class, RecentSearchEntity::class,
        ProcessedImageEntity::class, NewMotionInfoEntity::class, RecentlyUsedPhotoEntity::class,
        MotionCollectionCrossRef::class, MotionActorCrossRef::class, CoverCollectionCrossRef::class,
        OldFavouriteKey::class, IntroVideoEntity::class, IntroCollectionEntity::class,
        IntroPreconfiguredEntity::class, IntroPreconfiguredCrossRef::class,
        IntroPreconfiguredCollectionCrossRef::class
    ]
)
/**
 * These converters apply database-wide, so any entity, view or DAO can use dates, enums,
 * resolutions, URIs or photo sources as column or query types.
 */
@TypeConverters(
    DateConverter::class,
    AudienceConverter::class,
    ZonedDateTimeConverter::class,
    LocalDateTimeConverter::class,
    LocalDateConverter::class,
    EnumConverter::class,
    ResolutionConverter::class,
    UriConverter::class,
    PhotoSourceConverter::class
)
/**
 * Abstract because Room generates the concrete subclass that implements every DAO accessor below.
 */
abstract class ReviveDatabase : RoomDatabase() {

    /**
     * Each accessor returns a DAO backed by this database instance, so all DAOs share one
     * connection pool and transaction scope.
     */
    abstract fun coverDao(): CoverDao

    abstract fun collectionCrossRefDao(): CollectionCrossRefDao

    abstract fun introPreconfiguredDao(): IntroPreconfiguredDao

    abstract fun introDao(): IntroDao

    abstract fun layoutCollectionDao(): LayoutCollectionDao

    abstract fun motionActorDao(): MotionActorDao

    abstract fun motionDao(): MotionDao

    abstract fun newMotionsInfoDao(): NewMotionsInfoDao

    abstract fun oldFavouritesDao(): OldFavouritesDao

    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun recentPhotosDao(): RecentPhotosDao

    abstract fun savedClipDao(): SavedClipDao

    companion object Factory {
        /**
         * Volatile makes a write from one thread visible to others. create neither reads nor sets
         * this field, so callers that want a single shared instance must store the result here
         * themselves.
         */
        @Volatile
        var INSTANCE: ReviveDatabase? = null

        /**
         * Each call builds a new database object, using the application context so the database
         * does not keep an Activity alive. Room chooses migrations by their start and end
         * versions, not by list order: a file at version 16 runs 16_17, 17_18 and 18_19. No
         * destructive fallback is set, so a missing step makes opening fail rather than wiping
         * data.
         */
        fun create(context: Context): ReviveDatabase = Room
            .databaseBuilder(
                context.applicationContext,
                ReviveDatabase::class.java,
                "revive.db"
            )
            .addMigrations(
                Migrations.MIGRATION_1_2,
                Migrations.MIGRATION_2_3,
                Migrations.MIGRATION_3_4,
                Migrations.MIGRATION_4_5,
                Migrations.MIGRATION_5_6,
                Migrations.MIGRATION_6_7,
                Migrations.MIGRATION_7_8,
                Migrations.MIGRATION_8_9,
                Migrations.MIGRATION_9_10,
                Migrations.MIGRATION_10_11,
                Migrations.MIGRATION_11_12,
                Migrations.MIGRATION_12_13,
                Migrations.MIGRATION_13_14,
                Migrations.FAVOURITES_MIGRATION,
                Migrations.MIGRATION_15_16,
                Migrations.MIGRATION_16_17,
                Migrations.MIGRATION_17_18,
                Migrations.MIGRATION_18_19
            )
            .build()
    }
}
