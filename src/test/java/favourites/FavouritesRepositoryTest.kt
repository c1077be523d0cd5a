/*
 * Runs FavouritesRepositoryImpl against an in-memory Room database that holds one seeded dance
 * motion. The motion mapper is built on remote flags whose config was never fetched. The test
 * reads the saved state and the observed collections, then unlikes the motion and expects an empty
 * list.
 */
package favourites

import app.config.UnfetchedRemoteConfig
import app.coroutines.AppDispatchers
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
import revive.app.db.inMemoryDatabase
import revive.app.db.insertDanceMotion

/** Jobs 10 and 11: a motion toggled as favourite in Room is listed by the favourites repository. */
@RunWith(RobolectricTestRunner::class)
class FavouritesRepositoryTest {
    /**
     * Each test instance gets its own in-memory database, and close() releases it after the test.
     */
    private val db = inMemoryDatabase()

    private val config = UnfetchedRemoteConfig

    private val repository = FavouritesRepositoryImpl(
        FavouritesLocalDataSourceImpl(db.motionDao()), MotionMapper(RemoteFlags(config)), AppDispatchers()
    )

    @After
    fun close() = db.close()

    @Test
    fun toggledMotionIsListedThenRemoved() = runBlocking {
        db.insertDanceMotion()

        assertTrue(repository.isCollectionSaved("a"))
        assertEquals(listOf("a"), repository.observeCollections().first().map { it.videoId })

        // The test expects false from setCollectionLiked(7, 1), and afterwards no collection is
        // listed.
        assertFalse(repository.setCollectionLiked(7, 1))
        assertEquals(emptyList<String>(), repository.getMotionCollections().getOrThrow().map { it.videoId })
    }
}
