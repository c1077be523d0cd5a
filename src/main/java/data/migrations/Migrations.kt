/*
 * Room schema migrations, one object per version step from 1 up to 19, each running raw SQL on the
 * database it is given. Each step starts at the version where the previous one ends, so together
 * they form an unbroken chain. The 14 to 15 step is FavouritesMigration. The steps mostly add
 * columns or tables. Where a key or column set has to change, the table is dropped and recreated,
 * or rebuilt through a temporary copy.
 */
package data.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    @JvmField
    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite only allows adding a NOT NULL column that has a non-null default, so every
            // existing clip gets created_at 0.
            database.execSQL("ALTER TABLE saved_clip ADD COLUMN created_at INTEGER NOT NULL DEFAULT 0")
        }
    }

    @JvmField
    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE cover ADD COLUMN sort_index INTEGER NOT NULL DEFAULT 0")
        }
    }

    @JvmField
    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS processed_image (path_url TEXT PRIMARY KEY NOT NULL,has_face INTEGER NOT NULL,sort_index INTEGER NOT NULL);")
            // The index name follows Room's default pattern, index_<table>_<column>.
            database.execSQL("CREATE UNIQUE INDEX index_processed_image_path_url ON processed_image (path_url)")
        }
    }

    @JvmField
    val MIGRATION_4_5 = object : Migration(4, 5) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE layout_collection ADD COLUMN audience INTEGER NOT NULL DEFAULT 0;")
            database.execSQL("ALTER TABLE motion ADD COLUMN is_pro INTEGER NOT NULL DEFAULT 0;")
        }
    }

    @JvmField
    val MIGRATION_5_6 = object : Migration(5, 6) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE motion ADD COLUMN published_at INTEGER NOT NULL DEFAULT 0")
            // new_motions_info starts empty; existing motions get published_at 0 from the column
            // added just above.
            database.execSQL("CREATE TABLE IF NOT EXISTS new_motions_info (motion_id INTEGER PRIMARY KEY NOT NULL,is_seen INTEGER NOT NULL,published_at INTEGER NOT NULL)")
        }
    }

    @JvmField
    val MIGRATION_6_7 = object : Migration(6, 7) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("CREATE TABLE IF NOT EXISTS recently_used_photos (file_path TEXT PRIMARY KEY NOT NULL,used_at INTEGER NOT NULL)")
        }
    }

    @JvmField
    val MIGRATION_7_8 = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE recently_used_photos ADD COLUMN photo_source TEXT")
        }
    }

    @JvmField
    val MIGRATION_8_9 = object : Migration(8, 9) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Every existing motion gets an empty video_id here; FavouritesMigration later treats
            // these empty ids as motions without a video.
            database.execSQL("ALTER TABLE motion ADD COLUMN video_id TEXT NOT NULL DEFAULT \"\"")
        }
    }

    @JvmField
    val MIGRATION_9_10 = object : Migration(9, 10) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE motion ADD COLUMN is_recently_viewed INTEGER NOT NULL DEFAULT 0;")
            // viewed_at stays nullable, and existing rows start as not viewed.
            database.execSQL("ALTER TABLE motion ADD COLUMN viewed_at INTEGER DEFAULT NULL;")
        }
    }

    @JvmField
    val MIGRATION_10_11 = object : Migration(10, 11) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The primary key moves from file_path to original_uri, which ALTER TABLE cannot do.
            // The table is therefore dropped and recreated, and all previously stored photos are
            // discarded.
            database.execSQL("DROP TABLE recently_used_photos")
            database.execSQL("CREATE TABLE recently_used_photos (file_path TEXT NOT NULL, used_at INTEGER NOT NULL, photo_source TEXT, original_uri TEXT PRIMARY KEY NOT NULL)")
        }
    }

    @JvmField
    val MIGRATION_11_12 = object : Migration(11, 12) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing motions start with an animate_count of 0.
            database.execSQL("ALTER TABLE motion ADD COLUMN animate_count INTEGER NOT NULL DEFAULT 0;")
        }
    }

    @JvmField
    val MIGRATION_12_13 = object : Migration(12, 13) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The column is nullable, so existing saved clips have no linked video id.
            database.execSQL(
                """
                    ALTER TABLE saved_clip ADD COLUMN motion_video_id TEXT DEFAULT NULL;
                """.trimIndent()
            )
        }
    }

    @JvmField
    val MIGRATION_13_14 = object : Migration(13, 14) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing motions get effect -1.
            database.execSQL(
                """
                    ALTER TABLE motion ADD COLUMN effect INTEGER NOT NULL DEFAULT -1;
                """.trimIndent()
            )
        }
    }

    /**
     * Covers the 14 to 15 step, between MIGRATION_13_14 and MIGRATION_15_16.
     */
    @JvmField
    val FAVOURITES_MIGRATION = FavouritesMigration

    @JvmField
    val MIGRATION_15_16 = object : Migration(15, 16) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // This clears recently-viewed state on every motion row, because the statement has no
            // WHERE clause.
            database.execSQL(
                """
                    update motion set is_recently_viewed = 0, viewed_at = null;
                """.trimIndent()
            )
        }
    }

    @JvmField
    val MIGRATION_16_17 = object : Migration(16, 17) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // There is no IF NOT EXISTS here, so this step fails if either intro table already
            // exists.
            database.execSQL(
                """
                CREATE TABLE intro_collection (
                    id INTEGER NOT NULL PRIMARY KEY,
                    title TEXT NOT NULL
                );
            """.trimIndent()
            )
            database.execSQL(
                """
                CREATE TABLE intro_video (
                    id INTEGER NOT NULL PRIMARY KEY,
                    url TEXT NOT NULL,
                    resolution TEXT NOT NULL,
                    audience INTEGER NOT NULL,
                    preview_url TEXT NOT NULL,
                    title TEXT NOT NULL,
                    analytics_type TEXT NOT NULL,
                    collection_id INTEGER NOT NULL
                );
            """.trimIndent()
            )
        }
    }

    @JvmField
    val MIGRATION_17_18 = object : Migration(17, 18) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both sort_index columns default to 0, so all existing intro rows start with the same
            // order value.
            database.execSQL(
                """
            ALTER TABLE intro_collection ADD COLUMN sort_index INTEGER NOT NULL DEFAULT 0
        """.trimIndent()
            )
            database.execSQL(
                """
            ALTER TABLE intro_video ADD COLUMN sort_index INTEGER NOT NULL DEFAULT 0
        """.trimIndent()
            )
        }
    }

    @JvmField
    val MIGRATION_18_19 = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // The key widens to (id, is_preconfigured), so one id can appear once as a regular
            // intro and once as a preconfigured one. Because a key cannot be changed in place, the
            // table is rebuilt through temp.
            database.execSQL(
                """
    CREATE TABLE temp (
    id INTEGER NOT NULL,
    url TEXT NOT NULL,
    resolution TEXT NOT NULL,
    audience INTEGER NOT NULL,
    preview_url TEXT NOT NULL,
    title TEXT NOT NULL,
    analytics_type TEXT NOT NULL,
    collection_id INTEGER NOT NULL,
    sort_index INTEGER NOT NULL,
    is_preconfigured INTEGER NOT NULL DEFAULT 0,
    PRIMARY KEY (id, is_preconfigured)
);""".trimIndent()
            )

            // Every copied row is marked as not preconfigured by the literal 0.
            database.execSQL(
                """
INSERT INTO temp (id, url, resolution, audience, preview_url, title, analytics_type, collection_id, sort_index, is_preconfigured)
SELECT id, url, resolution, audience, preview_url, title, analytics_type, collection_id, sort_index, 0 as is_preconfigured FROM intro_video""".trimIndent()
            )

            // The drop must come before the rename, or the name intro_video would still be taken.
            database.execSQL("DROP TABLE intro_video")

            database.execSQL("ALTER TABLE temp RENAME TO intro_video")

            // This table stores its own collection_id, and also gets collection membership with
            // ordering through the cross-ref table created below.
            database.execSQL(
                """
CREATE TABLE intro_preconfigured (
    id INTEGER NOT NULL PRIMARY KEY,
    video_url TEXT NOT NULL,
    resolution TEXT NOT NULL,
    preview_url TEXT NOT NULL,
    audience INTEGER NOT NULL,
    analytics_type TEXT NOT NULL,
    collection_id INTEGER NOT NULL
);""".trimIndent()
            )

            // All three ids form the key, so the same preconfigured intro and video pair can be
            // stored once per intro_id.
            database.execSQL(
                """
CREATE TABLE intro_preconfigured_cross_ref (
    intro_preconfigured_id INTEGER NOT NULL,
    motion_video_id TEXT NOT NULL,
    intro_id INTEGER NOT NULL,
    PRIMARY KEY (intro_preconfigured_id, motion_video_id, intro_id)
);""".trimIndent()
            )

            database.execSQL(
                """
CREATE TABLE intro_preconfigured_collection_cross_ref (
    intro_id INTEGER NOT NULL,
    collection_id INTEGER NOT NULL,
    sort_index INTEGER NOT NULL,
    PRIMARY KEY (intro_id, collection_id)
);""".trimIndent()
            )

            // The view yields one row per preconfigured intro and collection pair, joined where
            // the intro id matches cross_ref.intro_id.
            database.execSQL(
                """CREATE VIEW `intro_preconfigured_view` AS select ip.*, cross_ref.* from intro_preconfigured as ip inner join intro_preconfigured_collection_cross_ref as cross_ref on ip.id == cross_ref.intro_id"""
            )
        }
    }
}
