/*
 * Exercises the Room database one DAO at a time. Most tests open a fresh in-memory database, write
 * rows through the DAOs a feature uses and read them back through that feature's queries, checking
 * mapped fields, ordering, trimming and deletes. seedCollection builds the shared fixture of one
 * collection, two motions and one actor. The migration test works on the file database instead: it
 * creates the current schema, rewrites it by hand into a version 14 shape with rows, then reopens
 * through ReviveDatabase.create and checks where each old row ended up.
 */
package revive.app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.test.core.app.ApplicationProvider
import app.audience.Audience
import app.data.entity.ActorEntity
import app.data.entity.CoverEntity
import app.data.entity.IntroPreconfiguredEntity
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.data.entity.NewMotionInfoEntity
import app.data.entity.Occasion
import app.data.entity.OldFavouriteKey
import app.database.crossref.CoverCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCollectionCrossRef
import app.database.crossref.IntroPreconfiguredCrossRef
import app.database.crossref.MotionActorCrossRef
import app.database.crossref.MotionCollectionCrossRef
import app.db.clip.SavedClipEntity
import app.intro.IntroVideoEntity
import app.intro.model.Resolution
import app.db.search.RecentSearchEntity
import app.media.RecentlyUsedPhotoEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import media.source.PhotoSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Rows go in through each DAO a job uses and come back as that job reads them. */
@RunWith(RobolectricTestRunner::class)
class ReviveDatabaseTest {
    /**
     * Needed only by the migration test, which deletes and locates the database file by name.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Set in open before each test and closed in close after it, so no rows carry over between
     * tests.
     */
    private lateinit var db: ReviveDatabase

    @Before
    fun open() {
        db = inMemoryDatabase()
    }

    @After
    fun close() = db.close()

    /**
     * The four strings after the id are built from it, so id 2 gives "p2", "v2", "t2" and "s2".
     * The timestamps are fixed so tests can compare them exactly.
     */
    private fun motion(videoId: String, id: Long) = MotionEntity(
        videoId, id, "p$id", "v$id", "t$id", "s$id", LocalDateTime.of(2024, 5, 1, 10, 0),
        ZonedDateTime.of(2024, 5, 2, 0, 0, 0, 0, ZoneOffset.UTC), false, false, null
    )

    /**
     * Collection 7 links "a" at position 1 and "b" at position 0. b's link row carries true, 3 and
     * HALLOWEEN, which the home feed test reads back as b's isPro and effect. Both motion rows
     * themselves hold false and false.
     */
    private suspend fun seedCollection() {
        db.layoutCollectionDao().insertAll(listOf(LayoutCollectionEntity(7, "Dance", Audience.ALL, true, 0, "c1")))
        db.motionDao().insertAll(listOf(motion("a", 1), motion("b", 2)))
        db.collectionCrossRefDao().insertMotionCollectionCrossRefs(listOf(
            MotionCollectionCrossRef("a", 7, 1, false, 0, Occasion.UNSPECIFIED),
            MotionCollectionCrossRef("b", 7, 0, true, 3, Occasion.HALLOWEEN),
        ))
        // Actor "x" is tied to motion "b" by the next call, so only b lists an actor in the tests
        // below.
        db.motionActorDao().insertAll(listOf(ActorEntity("x", "px")))
        db.collectionCrossRefDao().insertIntroPreconfiguredCollectionCrossRefs(listOf(MotionActorCrossRef("x", "b")))
    }

    @Test
    fun homeFeedReadsCollectionsWithMotionsActorsAndCovers() = runBlocking {
        seedCollection()
        // The list query returns a nullable result: !! fails the test on null, and single()
        // demands exactly one collection.
        val collection = db.layoutCollectionDao().getMotionCollections()!!.single()
        assertEquals("Dance", collection.layoutCollection.title)
        // b is looked up by video id because the order of motionDataViews is not part of what is
        // checked.
        val b = collection.motionDataViews.single { it.motion.videoId == "b" }
        assertEquals(Occasion.HALLOWEEN, b.motion.effect)
        assertTrue(b.motion.isPro)
        assertEquals(ZonedDateTime.of(2024, 5, 2, 0, 0, 0, 0, ZoneOffset.UTC), b.motion.publishedAt)
        assertEquals(LocalDateTime.of(2024, 5, 1, 10, 0), b.motion.createdDate)
        assertEquals(listOf("x"), b.actors.map { it.id })
        // Reading collection 7 by id must give the same two motions as the list query.
        assertEquals(2, db.layoutCollectionDao().getMotionCollectionById(7)!!.motionDataViews.size)
        db.coverDao().insertAll(listOf(CoverEntity(5, "Promo", null, "pc", Audience.FREE, LocalDateTime.of(2024, 1, 1, 0, 0))))
        db.collectionCrossRefDao().insertMotionActorCrossRefs(listOf(CoverCollectionCrossRef(5, 7, 0)))
        // After cover 5 is linked to collection 7, the cover list holds one entry whose single
        // item is the cover with the title and audience as inserted.
        val cover = db.layoutCollectionDao().getCoverCollections().single().collections.single()
        assertEquals(listOf("Promo", "FREE"), listOf(cover.title, cover.audience.name))
    }

    @Test
    fun homeFeedReadsPreconfiguredIntrosAndKeepsTheCollectionCursor() = runBlocking {
        seedCollection()
        // Preconfigured intro 3 belongs to collection 7. The following rows link it into that
        // collection at position 0, point it at motion "b" and intro video 11, and store video 11.
        db.introPreconfiguredDao().insertAll(listOf(IntroPreconfiguredEntity(3, "iv", Resolution(720, 1280), "ip", Audience.ALL, "intro", 7)))
        db.collectionCrossRefDao().insertIntroPreconfiguredCrossRefs(listOf(IntroPreconfiguredCollectionCrossRef(3, 7, 0)))
        db.collectionCrossRefDao().insertCoverCollectionCrossRefs(listOf(IntroPreconfiguredCrossRef(3, "b", 11)))
        db.introDao().insertVideos(listOf(IntroVideoEntity(11, "u", Resolution(720, 1280), Audience.ALL, "pv", "Intro", "intro", 7, 0, true)))
        // One item joins the motion, its actors and the intro video, so "b", "x" and "Intro" all
        // come back through it.
        val item = db.layoutCollectionDao().getIntroPreconfiguredCollections().single().preconfiguredDataViews.single()
        assertEquals("b", item.motionWithActors.motionEntity.videoId)
        assertEquals(listOf("x"), item.motionWithActors.actors.map { it.id })
        assertEquals("Intro", item.introEntity.title)
        // Cursor, title and audience change in one call, but only the cursor is read back: "c1"
        // becomes "c2".
        db.layoutCollectionDao().updateCollectionCursorAndTitle(7, "c2", "Dance 2", Audience.BRO)
        assertEquals("c2", db.layoutCollectionDao().getCollectionCursor(7))
    }

    @Test
    fun favouritesAreMarkedFoundByCollectionAndIdAndOldOnesRead() = runBlocking {
        seedCollection()
        // Favourites are marked by video id, and only "a" comes back from the favourites query.
        db.motionDao().markFavourite(arrayListOf("a"))
        assertEquals(listOf("a"), db.motionDao().getFavouriteMotions()!!.map { it.motion.videoId })
        // Arguments are collection id then motion id: motion 2 in collection 7 is "b".
        assertEquals("b", db.motionDao().getMotionInCollection(7, 2)!!.videoId)
        // With the arguments swapped, collection 2 does not exist, so the result is null.
        assertNull(db.motionDao().getMotionInCollection(2, 7))
        db.oldFavouritesDao().insert(OldFavouriteKey(2, 7))
        // The same raw select the migration test uses, so both tests read old_favourites the same
        // way.
        assertEquals(listOf(OldFavouriteKey(2, 7)), db.oldFavouritesDao().rawQuery(SimpleSQLiteQuery("select * from old_favourites")))
    }

    @Test
    fun recentSearchesKeepTheTenNewestFirst() = runBlocking {
        // Twelve searches with timestamps 1 to 12. The history is expected to keep ten, newest
        // first: q12 down to q3, with q1 and q2 dropped.
        for (i in 1..12) db.searchHistoryDao().addSearch(RecentSearchEntity("q$i", i.toLong()))
        val recent = db.searchHistoryDao().observeAll().first().map { it.query }
        assertEquals((12 downTo 3).map { "q$it" }, recent)
    }

    @Test
    fun savedClipsAreListedAndDeletedByUrl() = runBlocking {
        val dao = db.savedClipDao()
        // A null id lets Room assign one. The second clip has no video id.
        dao.insert(SavedClipEntity(null, "file:///c1.mp4", 640, 480, 7, 1, 100, "a"))
        dao.insert(SavedClipEntity(null, "file:///c2.mp4", 640, 480, 7, 2, 200, null))
        // Both clips come back in this order, and the missing video id stays null rather than
        // being dropped.
        assertEquals(listOf("a", null), dao.getClipIds().map { it.videoId })
        assertEquals(listOf(7L, 7L), dao.getClipIds().map { it.collectionId })
        // Deleting by URL removes only the row with that exact URL, leaving c2.
        dao.deleteByVideoUrl("file:///c1.mp4")
        assertEquals(listOf("file:///c2.mp4"), dao.getAll().first().map { it.videoUrl })
    }

    @Test
    fun recentPhotosKeepUriAndSource() = runBlocking {
        val uri = Uri.parse("content://media/external/images/5")
        // One row stores both the cached file path and the original content uri.
        db.recentPhotosDao().insert(listOf(RecentlyUsedPhotoEntity("file:///cache/5.jpg", 9, PhotoSource.CAMERA, uri)))
        val photo = db.recentPhotosDao().findByUri(uri.toString())!!
        assertEquals(uri, photo.originalUri)
        assertEquals(PhotoSource.CAMERA, photo.photoSource)
        // Lookup also matches the cached path, so findByUri finds the same row by either string.
        assertEquals(photo, db.recentPhotosDao().findByUri("file:///cache/5.jpg"))
    }

    @Test
    fun newMotionsAreMarkedSeenAndOldSeenOnesDropped() = runBlocking {
        val dao = db.newMotionsInfoDao()
        // Two unseen motions, both with 10 as the cutoff value that deleteSeenPublishedBefore
        // compares against.
        dao.insertNewMotionsInfo(arrayListOf(NewMotionInfoEntity(1, false, 10), NewMotionInfoEntity(2, false, 10)))
        dao.markMotionSeen(1)
        // Sorted by motion id because the query's row order is not asserted.
        assertEquals(listOf(true, false), dao.getAllNewMotionsInfo()!!.sortedBy { it.motionId }.map { it.isSeen })
        // With a cutoff of 20, motion 1 (seen, 10 < 20) is deleted and motion 2 stays because it
        // is unseen.
        dao.deleteSeenPublishedBefore(20)
        assertEquals(listOf(2L), dao.getAllNewMotionsInfoFlow().first().map { it.motionId })
    }

    @Test
    fun migratesFromVersion14MovingOldFavouritesAndResettingRecentlyViewed() {
        // Removes any file left by an earlier run so create builds the current schema from
        // scratch.
        context.deleteDatabase("revive.db")
        // Touching writableDatabase makes Room create the file with the current schema before it
        // is closed.
        ReviveDatabase.create(context).apply { openHelper.writableDatabase; close() }
        // Opens the file with plain SQLite, outside Room, so the schema can be rewritten freely.
        SQLiteDatabase.openDatabase(context.getDatabasePath("revive.db").path, null, SQLiteDatabase.OPEN_READWRITE).apply {
            // The views go first because they reference the tables dropped next.
            for (v in listOf("motion_view", "cover_view", "intro_preconfigured_view")) execSQL("DROP VIEW $v")
            for (t in listOf("motion", "motion_actor", "cover", "layout_collection", "old_favourites", "motion_collection_cross_ref",
                "motion_actor_cross_ref", "cover_collection_cross_ref", "intro_video", "intro_collection", "intro_preconfigured",
                "intro_preconfigured_cross_ref", "intro_preconfigured_collection_cross_ref")) execSQL("DROP TABLE $t")
            // Rebuilds four tables in the version 14 shape, where motion is keyed by (id,
            // collection_id) and carries favourite and recently viewed columns itself.
            execSQL("CREATE TABLE layout_collection (id INTEGER PRIMARY KEY NOT NULL, title TEXT NOT NULL, audience INTEGER NOT NULL, with_see_all INTEGER NOT NULL, sort_index INTEGER NOT NULL, cursor TEXT)")
            execSQL("CREATE TABLE motion (id INTEGER NOT NULL, collection_id INTEGER NOT NULL, video_id TEXT NOT NULL, preview_url TEXT NOT NULL, video_url TEXT NOT NULL, title TEXT NOT NULL, subtitle TEXT NOT NULL, created_date INTEGER NOT NULL, published_at INTEGER NOT NULL, is_favourite INTEGER NOT NULL, is_recently_viewed INTEGER NOT NULL, viewed_at INTEGER, sort_index INTEGER NOT NULL, is_pro INTEGER NOT NULL, animate_count INTEGER NOT NULL, effect INTEGER NOT NULL, PRIMARY KEY(id, collection_id))")
            execSQL("CREATE TABLE motion_actor (id TEXT NOT NULL, preview_url TEXT NOT NULL, motion_id INTEGER NOT NULL, layout_collection_id INTEGER NOT NULL, PRIMARY KEY(id, motion_id, layout_collection_id))")
            execSQL("CREATE TABLE cover (id INTEGER PRIMARY KEY NOT NULL, collection_id INTEGER NOT NULL, sort_index INTEGER NOT NULL, title TEXT NOT NULL, subtitle TEXT, preview_url TEXT NOT NULL, audience INTEGER NOT NULL, created_date INTEGER NOT NULL)")
            execSQL("INSERT INTO layout_collection VALUES (7, 'Dance', 1, 1, 0, NULL)")
            // Row 1 is video "a", recently viewed at 5. Row 2 has an empty video id and is marked
            // favourite. The asserts below expect row 1 to survive with its effect and with the
            // recently viewed state cleared, and row 2 to survive only as old favourite key (2,
            // 7).
            execSQL("INSERT INTO motion VALUES (1, 7, 'a', 'p', 'v', 't', 's', 0, 0, 0, 1, 5, 0, 1, 0, 1), (2, 7, '', 'p', 'v', 't', 's', 0, 0, 1, 0, NULL, 1, 0, 0, -1)")
            execSQL("INSERT INTO motion_actor VALUES ('x', 'px', 1, 7)")
            // Stamping version 14 makes Room run its migrations from 14 on the next open.
            version = 14
            close()
        }
        val migrated = ReviveDatabase.create(context)
        runBlocking(Dispatchers.IO) {
            // single() also checks that the empty-video row is not among collection 7's motions
            // after migration.
            val motion = migrated.motionDao().getMotionViewsInCollectionFlow(7).first().single()
            assertEquals(listOf("a", "x"), listOf(motion.motion.videoId, motion.actors.single().id))
            assertEquals(Occasion.HALLOWEEN, motion.motion.effect)
            assertFalse(motion.motion.isRecentlyViewed)
            assertNull(motion.motion.viewedAt)
            assertEquals(listOf(OldFavouriteKey(2, 7)), migrated.oldFavouritesDao().rawQuery(SimpleSQLiteQuery("select * from old_favourites")))
        }
        // The file ends at version 19 once all migrations have run.
        assertEquals(19, migrated.openHelper.readableDatabase.version)
        migrated.close()
    }
}
