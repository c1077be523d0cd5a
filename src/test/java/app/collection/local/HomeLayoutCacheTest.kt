package app.collection.local

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.audience.Audience
import app.data.entity.Occasion
import app.intro.model.IntroItem
import app.intro.model.LayoutCollection
import app.intro.model.MotionActor
import app.intro.model.PagedResources
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsStore
import revive.app.db.ReviveDatabase
import java.time.ZonedDateTime

/** Job 6: the home layout from the backend is cached in Room and read back from there. */
@RunWith(RobolectricTestRunner::class)
class HomeLayoutCacheTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, ReviveDatabase::class.java)
        .allowMainThreadQueries().build()
    private val source = CollectionLocalDataSourceImpl(
        db.layoutCollectionDao(), db.motionDao(), db.motionActorDao(), db.coverDao(),
        db.savedClipDao(), db.collectionCrossRefDao(), SharedPrefsStore(context), db,
        db.introPreconfiguredDao(), db.introDao(),
    )

    @After
    fun close() = db.close()

    private fun motion(id: Long, collectionId: Long) = IntroItem.Motion(
        id, collectionId, "Motion $id", "sub", "https://p/$id.jpg", "https://v/$id.mp4",
        listOf(MotionActor("actor-$id", "https://a/$id.jpg")), false, ZonedDateTime.now(),
        "video-$id", 0L, Occasion.UNSPECIFIED,
    )

    private fun layout(id: Long, items: List<IntroItem>) =
        LayoutCollection(id, "Collection $id", PagedResources(items, "next-$id"), Audience.ALL, true, "next-$id")

    @Test
    fun savedLayoutIsReadBackInOrderAndReplacedByTheNextOne() = runBlocking {
        val cover = IntroItem.Cover(30, 2, "Cover", null, "https://c/30.jpg", Audience.BRO)
        source.saveItems(listOf(layout(1, listOf(motion(11, 1), motion(12, 1))), layout(2, listOf(cover))))

        val motions = source.loadAllItems().single()
        assertEquals("Collection 1", motions.layoutCollection.title)
        assertEquals(listOf("video-11", "video-12"),
            motions.motionDataViews.sortedBy { it.motion.sortIndex }.map { it.motion.videoId })
        assertEquals("actor-11", motions.motionDataViews.first { it.motion.videoId == "video-11" }.actors.single().id)
        assertEquals(30L, source.getCoverCollections().single().collections.single().id)

        source.saveItems(listOf(layout(3, listOf(motion(13, 3)))))

        assertEquals(listOf(3L), source.loadAllItems().map { it.layoutCollection.id })
        assertEquals(emptyList<Any>(), source.getCoverCollections())
    }
}
