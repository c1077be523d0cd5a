/*
 * Room migration from schema 14 to 15. Before, each motion, cover and actor row was tied to one
 * collection. Afterwards, each video, cover and actor has a single row, and collection membership
 * lives in cross-ref tables. First, the favourites of motions with no video id are saved aside and
 * those motions are deleted. Next, the cross-ref tables are filled from the old tables. Then each
 * table is rebuilt through a temporary copy, and two views rejoin the pieces. The steps must run
 * in this order, because each one reads columns that a later step removes.
 */
package data.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object FavouritesMigration : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // The table is keyed by (id, collection_id), the pair that identified a motion before this
        // migration.
        database.execSQL(
            """CREATE TABLE IF NOT EXISTS old_favourites (id INTEGER NOT NULL, collection_id INTEGER NOT NULL,PRIMARY KEY (id, collection_id))"""
        )
        // Remember favourites of motions without a video id, since those motions are deleted below
        val oldFavouritesValues = ArrayList<ContentValues>()
        // is_favourite is stored as an integer, and any non-zero value counts as a favourite.
        val query = "select * from motion where is_favourite != 0"
        // use closes the cursor even if reading a row throws.
        database.query(query).use {
            // moveToFirst returns false on an empty result, so the loop body never runs and
            // nothing is saved.
            if (it.moveToFirst()) {
                do {
                    val values = ContentValues()
                    val videoId = it.getString(it.getColumnIndex("video_id"))
                    // Null and empty video ids are treated alike, so both kinds of row are saved.
                    if (videoId.isNullOrEmpty()) {
                        values.put("id", it.getLong(it.getColumnIndex("id")))
                        values.put("collection_id", it.getLong(it.getColumnIndex("collection_id")))
                        oldFavouritesValues.add(values)
                    }
                } while (it.moveToNext())
            }
        }
        // CONFLICT_IGNORE skips a pair that is already present, which can happen because the table
        // is created with IF NOT EXISTS and may already hold rows.
        for (ovalue in oldFavouritesValues) {
            database.insert("old_favourites", SQLiteDatabase.CONFLICT_IGNORE, ovalue)
        }
        // This must come after the copy above, so that the favourites of the deleted motions are
        // kept in old_favourites.
        database.execSQL(
            """
        DELETE FROM motion WHERE video_id == null OR video_id == ""
    """.trimIndent()
        )
        // Per-collection fields of a motion (sort_index, is_pro, animate_count, effect) move into
        // this table, keyed by video and collection.
        database.execSQL("""CREATE TABLE IF NOT EXISTS motion_collection_cross_ref (motion_video_id TEXT NOT NULL,collection_id INTEGER NOT NULL,sort_index INTEGER NOT NULL,is_pro INTEGER NOT NULL,animate_count INTEGER NOT NULL,effect INTEGER NOT NULL,PRIMARY KEY (motion_video_id, collection_id))""")
        database.execSQL("""CREATE TABLE IF NOT EXISTS motion_actor_cross_ref (actor_id TEXT NOT NULL,motion_video_id TEXT NOT NULL,PRIMARY KEY (actor_id, motion_video_id))""")
        database.execSQL("""CREATE TABLE IF NOT EXISTS cover_collection_cross_ref (cover_id INTEGER NOT NULL,collection_id INTEGER NOT NULL,sort_index INTEGER NOT NULL,PRIMARY KEY(cover_id, collection_id))""")
        // These inserts must run before the rebuilds below, because the rebuilt motion and cover
        // tables no longer have collection_id or these per-collection columns.
        database.execSQL("""INSERT INTO motion_collection_cross_ref (motion_video_id, collection_id, sort_index, is_pro, animate_count, effect) SELECT video_id as motion_video_id, collection_id, sort_index, is_pro, animate_count, effect FROM motion""")
        // Joining on both motion id and collection matches the old composite key. DISTINCT keeps
        // one row when the same actor and video appear together in several collections.
        database.execSQL("""INSERT INTO motion_actor_cross_ref (actor_id, motion_video_id) SELECT DISTINCT motion_actor.id AS actor_id, motion.video_id AS motion_video_id FROM motion_actor INNER JOIN motion ON motion_actor.motion_id == motion.id AND motion_actor.layout_collection_id == motion.collection_id""")
        // Cover membership and ordering per collection are copied while cover still has
        // collection_id.
        database.execSQL("""INSERT INTO cover_collection_cross_ref (cover_id, collection_id, sort_index) SELECT id as cover_id, collection_id, sort_index FROM cover""")
        // Tables are rebuilt through a temporary copy to change their keys and columns
        database.execSQL("""CREATE TABLE `temp` (id INTEGER PRIMARY KEY NOT NULL, title TEXT NOT NULL, audience INTEGER NOT NULL, with_see_all INTEGER NOT NULL, sort_index INTEGER NOT NULL, cursor TEXT)""")
        // Only the listed columns carry over into the rebuilt layout_collection.
        database.execSQL("""INSERT INTO `temp` (id, title, audience, with_see_all, sort_index, cursor)SELECT id, title, audience, with_see_all, sort_index, cursor FROM layout_collection""")
        database.execSQL("""DROP TABLE layout_collection""")
        // The name temp is reused for every rebuild, so each rename must finish before the next
        // CREATE TABLE temp.
        database.execSQL("""ALTER TABLE `temp` RENAME TO layout_collection""")
        database.execSQL("""CREATE TABLE `temp` (video_id TEXT NOT NULL,id INTEGER NOT NULL,preview_url TEXT NOT NULL,video_url TEXT NOT NULL,title TEXT NOT NULL,subtitle TEXT NOT NULL,created_date INTEGER NOT NULL,is_favourite INTEGER NOT NULL,is_recently_viewed INTEGER NOT NULL,viewed_at INTEGER,published_at INTEGER NOT NULL,PRIMARY KEY (video_id))""")
        // GROUP BY video_id folds the rows of one video into a single row; SQLite takes the other
        // columns from one row of the group. For example, video v in collections 1 and 2 becomes
        // one motion row and two cross-ref rows.
        database.execSQL("""INSERT INTO `temp` (video_id,id,preview_url,video_url,title,subtitle,created_date,is_favourite,is_recently_viewed,viewed_at,published_at)SELECT video_id,id,preview_url,video_url,title,subtitle,created_date,is_favourite,is_recently_viewed,viewed_at,published_at FROM motion GROUP BY video_id""")
        database.execSQL("""DROP TABLE motion""")
        database.execSQL("""ALTER TABLE `temp` RENAME TO motion""")
        database.execSQL("""CREATE TABLE `temp` (id TEXT NOT NULL,preview_url TEXT NOT NULL,PRIMARY KEY (id))""")
        // Actors shrink to id and preview_url, one row per id.
        database.execSQL("""INSERT INTO `temp` (id, preview_url) SELECT id, preview_url FROM motion_actor GROUP BY id""")
        database.execSQL("""DROP TABLE motion_actor""")
        database.execSQL("""ALTER TABLE `temp` RENAME TO motion_actor""")
        database.execSQL("""CREATE TABLE `temp` (id INTEGER PRIMARY KEY NOT NULL,title TEXT NOT NULL,subtitle TEXT,preview_url TEXT NOT NULL,audience INTEGER NOT NULL,created_date INTEGER NOT NUll)""")
        // Covers keep one row per id; collection_id and sort_index now live only in
        // cover_collection_cross_ref.
        database.execSQL("""INSERT INTO `temp` (id, title, subtitle, preview_url, audience, created_date)SELECT id, title, subtitle, preview_url, audience, created_date FROM cover GROUP BY id""")
        database.execSQL("""DROP TABLE cover""")
        database.execSQL("""ALTER TABLE `temp` RENAME TO cover""")
        // The view rejoins each video with every collection it belongs to, giving one row per
        // pair, as the old motion table had.
        database.execSQL("""CREATE VIEW `motion_view` AS select motion.*, cross_ref.* from motion inner join motion_collection_cross_ref as cross_ref on motion.video_id == cross_ref.motion_video_id""")
        // cover_collection_cross_ref columns are renamed to collection_id and sort_index, the
        // names the old cover table used.
        database.execSQL("""CREATE VIEW `cover_view` AS select cover.*, cross_ref.collection_id as collection_id, cross_ref.sort_index as sort_index from cover inner join cover_collection_cross_ref as cross_ref on cover.id == cross_ref.cover_id""")
    }
}
