/*
 * Builds a ProfileViewModel over a ZalnoZaRepositoryImpl backed by an empty in-memory Room
 * database and unfetched remote config. It then checks the state the view model settles in and the
 * navigation effect of a tab click. The view model is created lazily, inside the test that first
 * touches it. State is polled by idling the main looper, and effects are read with a one-second
 * timeout.
 */
package revive.app.feature.profile.presentation

import analytics.Analytics
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.collection.local.CollectionLocalDataSourceImpl
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.destinations.FavouritesScreenDestination
import app.feature.tabbar.TabBarV2Flags
import app.flags.RemoteFlags
import app.presentation.base.Tab
import app.profile.repository.ZalnoZaRepositoryImpl
import app.zalnoza.ZalnoZaDataSourceImpl
import feed.motion.ui.MotionUiModelMapperHolder
import grpcchannel.NoTracker
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.SharedPrefsStore
import revive.app.db.inMemoryDatabase
import revive.app.feature.analytics.ReviveAnalytics
import search.nav.ContentState
import search.nav.MenuEvent
import search.nav.NavigationEvent

/** Job 11: the profile without saved clips shows its empty screen; its tabs open their screens. */
@RunWith(RobolectricTestRunner::class)
class ProfileViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Closed after each test; no clip is ever saved, so the repository reads an empty list.
     */
    private val db = inMemoryDatabase()
    private val repository = ZalnoZaRepositoryImpl(
        ZalnoZaDataSourceImpl(db.savedClipDao()),
        CollectionLocalDataSourceImpl(
            db.layoutCollectionDao(), db.motionDao(), db.motionActorDao(), db.coverDao(),
            db.savedClipDao(), db.collectionCrossRefDao(), SharedPrefsStore(context), db,
            db.introPreconfiguredDao(), db.introDao(),
        ),
        MotionUiModelMapperHolder(MotionMapper(RemoteFlags(UnfetchedRemoteConfig))),
        AppDispatchers(), AppCoroutineScope(AppDispatchers()),
    )
    /**
     * Lazy, so the view model is built on first use inside a test rather than when the class is
     * constructed.
     */
    private val vm by lazy {
        ProfileViewModel(repository, ReviveAnalytics(Analytics(context, NoTracker)), TabBarV2Flags(UnfetchedRemoteConfig))
    }

    @After
    fun close() = db.close()

    /** The state once the clips are loaded (they are read on the io dispatcher). */
    private fun loaded(): ContentState {
        // Up to 100 passes with a 20 ms sleep each, about two seconds in all, returning the first
        // state other than Empty.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.state.value != ContentState.Empty) return vm.state.value
            Thread.sleep(20)
        }
        // If nothing changed in time, the last state is returned for the test's assertion to
        // report.
        return vm.state.value
    }

    private fun nextEffect(): NavigationEvent {
        // Idling first runs any work already posted to the main looper, such as handling the
        // click.
        shadowOf(Looper.getMainLooper()).idle()
        // first() suspends until one effect arrives, and withTimeout turns a missing effect into a
        // failure after 1000 ms instead of a hang.
        return runBlocking { withTimeout(1_000) { vm.effects.first() } }
    }

    @Test
    fun noSavedClipsShowTheEmptyScreen() {
        // The screen draws its "explore" placeholder for Loading, the state an empty list gives.
        assertEquals(ContentState.Loading, loaded())
    }

    @Test
    fun favouritesTabOpensFavourites() {
        vm.sendEvent(MenuEvent.MenuItemClicked(Tab.FavoritesTab))
        assertEquals(NavigationEvent.NavigateToScreen(FavouritesScreenDestination), nextEffect())
    }
}
