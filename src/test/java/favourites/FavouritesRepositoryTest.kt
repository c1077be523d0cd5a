package favourites

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.audience.Audience
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppDispatchers
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.data.entity.Occasion
import app.database.crossref.MotionCollectionCrossRef
import app.favourites.FavouritesLocalDataSourceImpl
import app.flags.RemoteFlags
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revive.app.db.ReviveDatabase
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** Jobs 10 and 11: a motion toggled as favourite in Room is listed by the favourites repository. */
@RunWith(RobolectricTestRunner::class)
class FavouritesRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, ReviveDatabase::class.java).allowMainThreadQueries().build()

    private val config = UnfetchedRemoteConfig

    private val repository = FavouritesRepositoryImpl(
        FavouritesLocalDataSourceImpl(db.motionDao()), MotionMapper(RemoteFlags(config)), AppDispatchers()
    )

    @After
    fun close() = db.close()

    @Test
    fun toggledMotionIsListedThenRemoved() = runBlocking {
        db.layoutCollectionDao().insertAll(listOf(LayoutCollectionEntity(7, "Dance", Audience.ALL, true, 0, "c1")))
        db.motionDao().insertAll(listOf(MotionEntity(
            "a", 1, "p1", "v1", "t1", "s1", LocalDateTime.of(2024, 5, 1, 10, 0),
            ZonedDateTime.of(2024, 5, 2, 0, 0, 0, 0, ZoneOffset.UTC), false, false, null
        )))
        db.collectionCrossRefDao().insertMotionCollectionCrossRefs(listOf(
            MotionCollectionCrossRef("a", 7, 1, false, 0, Occasion.UNSPECIFIED)
        ))

        assertTrue(repository.isCollectionSaved("a"))
        assertEquals(listOf("a"), repository.observeCollections().first().map { it.videoId })

        assertFalse(repository.setCollectionLiked(7, 1))
        assertEquals(emptyList<String>(), repository.getMotionCollections().getOrThrow().map { it.videoId })
    }
}
