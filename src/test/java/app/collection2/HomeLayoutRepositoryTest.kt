/*
 * Shows how CollectionRepositoryImpl chooses between the Room cache and the backend for the home's
 * main layout. The repository is built over an in-memory database, a remote config with nothing
 * fetched, and a remote source that records each bucket it is asked for and always answers with a
 * single "Fresh" collection. A cache stamped now is served without a backend call. A cache stamped
 * 31 minutes ago is refreshed from the backend before its first emission. The app-state flow is
 * shared with the repository, so setting it to FOREGROUND in a test triggers that refresh.
 */
package app.collection2

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.animation.AnimationUsageCounter
import app.audience.Audience
import app.collection.local.CollectionLocalDataSourceImpl
import app.collection.local.NewMotionsDataSourceImpl
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.entity.Occasion
import app.flags.RemoteFlags
import app.intro.model.IntroCollectionsResponse
import app.intro.model.IntroItem
import app.intro.model.LayoutCollection
import app.intro.model.PagedResources
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppState
import home.favourites.UpdateOldFavourites
import home.remote.CollectionRemoteDataSource
import home.remote.MotionRemoteDataSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsStore
import remoteconfig.AppRemoteConfigImpl
import revive.app.db.ReviveDatabase
import revive.app.feature.home.domain.model.FeedCollectionItem
import java.time.ZonedDateTime

/** Job 6: the home's main layout comes from the backend, is cached in Room and refreshed when old. */
@RunWith(RobolectricTestRunner::class)
class HomeLayoutRepositoryTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Queries are allowed on the main thread because the tests call the DAOs directly from the
     * runBlocking thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, ReviveDatabase::class.java)
        .allowMainThreadQueries().build()
    private val prefs = SharedPrefsStore(context)
    /**
     * Every bucket passed to getMainLayout2, in call order. An empty list means the backend was
     * never asked.
     */
    private val buckets = mutableListOf<String>()
    private val scope = AppCoroutineScope(AppDispatchers())
    /**
     * Starts as null, meaning no known app state. The repository observes this flow, so setting it
     * here acts like a lifecycle change.
     */
    private val appState = MutableStateFlow<AppState?>(null)

    /** Answers every key with its unset value, as a config with nothing fetched does. */
    private val config = UnfetchedRemoteConfig

    /** The backend's main layout for the asked bucket: one collection of one motion. */
    private val remote = object : CollectionRemoteDataSource {
        override suspend fun getIntroCollections(): IntroCollectionsResponse = error("unused")
        override suspend fun getMainLayout2(bucket: String, skipIpContent: Boolean): List<LayoutCollection> {
            // Recorded before answering, so a test can assert a backend call even when it only
            // waits for the call.
            buckets += bucket
            return listOf(layout(7, "Fresh", listOf(motion(71, 7))))
        }
        override suspend fun getLayoutCollection(collectionId: Long, limit: Int, cursor: String?, skipIpContent: Boolean) =
            error("unused")
    }

    private val local = CollectionLocalDataSourceImpl(
        db.layoutCollectionDao(), db.motionDao(), db.motionActorDao(), db.coverDao(),
        db.savedClipDao(), db.collectionCrossRefDao(), prefs, db,
        db.introPreconfiguredDao(), db.introDao(),
    )
    private val motionsRemote = object : MotionRemoteDataSource {
        override suspend fun getMotionById(videoId: String?, motionId: Long?) = error("unused")
    }
    /**
     * Built by hand from the same local source, config and app-state flow the tests use, so writes
     * through local are what the repository reads.
     */
    private val repository = CollectionRepositoryImpl(
        local, NewMotionsDataSourceImpl(db.newMotionsInfoDao(), AppRemoteConfigImpl(config)), remote,
        motionsRemote, AppDispatchers(),
        object : AppLifecycleObserver {
            override fun observeState() = appState
        },
        AppRemoteConfigImpl(config), RemoteFlags(config), MotionMapper(RemoteFlags(config)),
        UpdateOldFavourites(db.oldFavouritesDao(), db.motionDao(), motionsRemote, local),
        AnimationUsageCounter(prefs), scope,
    )

    @After
    fun close() {
        db.close()
    }

    private fun motion(id: Long, collectionId: Long) = IntroItem.Motion(
        id, collectionId, "Motion $id", "", "https://p/$id.jpg", "https://v/$id.mp4", emptyList(),
        false, ZonedDateTime.now(), "video-$id", 0L, Occasion.UNSPECIFIED,
    )

    private fun layout(id: Long, title: String, items: List<IntroItem>) =
        LayoutCollection(id, title, PagedResources(items, null), Audience.ALL, true, null)

    @Test
    fun freshCacheIsShownWithoutAskingTheBackend() = runBlocking {
        local.saveItems(
            listOf(
                layout(1, "Trending", listOf(motion(11, 1))),
                layout(2, "Covers", listOf(IntroItem.Cover(20, 2, "Cover", null, "https://c", Audience.BRO))),
            )
        )
        // The update time is kept per bucket, so stamping "a" now makes the cache fresh for
        // observeMotionsByQuery("a").
        local.saveLastUpdateTime(System.currentTimeMillis(), "a")
        // The same stored version is set in every test, so only the update time differs between
        // the fresh and outdated cases.
        prefs.putString("last_app_version_collection_update", "1.0.68")

        val categories = repository.observeMotionsByQuery("a").first()

        // The order and item kinds come straight from the cache. A motion and a cover are each
        // mapped to their own FeedCollectionItem type.
        assertEquals(listOf("Trending", "Covers"), categories.map { it.title })
        assertEquals(11L, (categories[0].items.single() as FeedCollectionItem.Motion).id)
        assertEquals(20L, (categories[1].items.single() as FeedCollectionItem.Cover).id)
        assertEquals(emptyList<String>(), buckets)
    }

    @Test
    fun outdatedCacheIsRefreshedFromTheBackendFirst() = runBlocking {
        local.saveItems(listOf(layout(1, "Old", listOf(motion(11, 1)))))
        prefs.putString("last_app_version_collection_update", "1.0.68")
        // 31 × 60,000 ms puts the stamp 31 minutes in the past, which counts as outdated, while a
        // stamp of now does not.
        local.saveLastUpdateTime(System.currentTimeMillis() - 31 * 60_000L, "a")

        val categories = repository.observeMotionsByQuery("a").first()

        assertEquals(listOf("a"), buckets)
        // The cached "Old" collection is replaced, so the first emission already holds the
        // backend's layout and its motion 71.
        assertEquals(listOf("Fresh"), categories.map { it.title })
        assertEquals(71L, (categories.single().items.single() as FeedCollectionItem.Motion).id)
    }

    @Test
    fun returningToTheForegroundRefreshesAnOutdatedLayout() = runBlocking {
        prefs.putString("last_app_version_collection_update", "1.0.68")
        local.saveLastUpdateTime(System.currentTimeMillis() - 31 * 60_000L, "a")

        appState.value = AppState.FOREGROUND

        // The foreground refresh runs on the repository's scope, so the test polls every 20 ms,
        // for up to 5 seconds, until the backend call is recorded.
        withTimeout(5_000) { while (buckets.isEmpty()) delay(20) }
        assertEquals(listOf("a"), buckets)
    }
}
