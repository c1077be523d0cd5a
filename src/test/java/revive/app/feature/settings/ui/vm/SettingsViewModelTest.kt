package revive.app.feature.settings.ui.vm

import account.action.SettingsAction
import account.action.SettingsAction2
import account.action.SubscriptionState
import account.action.ViewState
import analytics.Analytics
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStorage
import app.auth.UserAccountManager
import app.billing.testBilling
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.locale.RemoteLocaleDataSource
import app.db.clip.SavedClipEntity
import app.feature.tabbar.TabBarV2Flags
import app.rateapp.RemoteRateAppConfig
import app.settings.data.SettingsRepositoryImpl
import auth.Authenticator
import auth.UserIdProvider
import data.auth.publickey.GetPublicKeyGrpcDataSource
import data.auth.publickey.PublicKeyRemoteDataSource
import grpcchannel.NoTracker
import grpcchannel.Online
import grpcchannel.channelTo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.SharedPrefsStore
import revive.app.R
import revive.app.db.inMemoryDatabase
import revive.app.feature.analytics.ReviveAnalytics
import settings.UserProfileDataSourceImpl
import standin.backend.BackendServer
import sync.fetch.Fetcher

/** Job 12: the settings rows and the unpaid pro card, what they open, and clearing the user's data. */
@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = inMemoryDatabase()
    private val scope = AppCoroutineScope(AppDispatchers())
    private val prefs = SharedPrefsStore(context)
    /**
     * Any sign-in attempt through this fetcher throws. Only the public-key and locale calls can
     * reach the network.
     */
    private val noSignIn = object : Fetcher {
        override suspend fun fetch() = error("no sign-in in this test")
    }

    private var backend: BackendServer? = null
    private var port = 0

    /** The backend stand-in, or (false) a port nothing listens on. */
    private fun backend(running: Boolean) {
        // When nothing should run, a ServerSocket on port 0 borrows a free port from the system
        // and closes it at once. Calls to that port are then refused.
        port = if (running) BackendServer().start().also { backend = it }.port else java.net.ServerSocket(0).use { it.localPort }
    }

    @After
    fun close() {
        db.close()
        backend?.stop()
    }

    /**
     * The port is read when vm is first touched, so backend() must run before any use of vm in a
     * test.
     */
    private val vm by lazy {
        val channel = channelTo(port)
        val userIds = UserIdProvider(context, scope)
        val accounts = UserAccountManager(scope, SessionStorage(prefs), Analytics(context, NoTracker))
        val authenticator = Authenticator(
            accounts, "ssaid", PublicKeyRemoteDataSource(GetPublicKeyGrpcDataSource(channel), Online),
            RemoteLocaleDataSource(Online, scope, userIds, channel), noSignIn,
        )
        SettingsViewModel(
            testBilling(),
            RemoteRateAppConfig(UnfetchedRemoteConfig),
            SettingsRepositoryImpl(UserProfileDataSourceImpl(channel, authenticator), prefs, userIds, db, AppDispatchers()),
            SessionStorage(prefs),
            ReviveAnalytics(Analytics(context, NoTracker)),
            TabBarV2Flags(UnfetchedRemoteConfig),
        )
    }

    private fun effectOf(event: SettingsAction2): SettingsAction {
        vm.sendEvent(event)
        // Up to ten seconds: the public key is fetched three times, with backoff, before failing.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            // Each of the 500 rounds runs queued main-thread work, then waits 20 ms for an effect.
            // That is about 10 s in all, and the first effect ends the loop.
            runBlocking { withTimeoutOrNull(20) { vm.effects.first() } }?.let { return it }
        }
        error("no effect")
    }

    @Test
    fun rowsOpenLinksCopyTheAccountIdAndTheCardOpensThePaywall() {
        backend(running = false)
        prefs.putString("user_id", "user-7")
        // Running the main looper once lets the view model publish its settings state before the
        // state is read.
        shadowOf(Looper.getMainLooper()).idle()
        val state = vm.state.value as ViewState.DisplaySettings
        assertEquals(SubscriptionState.NotSubscribed, state.subscriptionState)
        assertEquals(listOf(R.string.title_legal, R.string.title_account), state.sections.map { it.titleRes })

        // The first item of the first section (legal) is the terms-of-use row.
        val terms = state.sections.first().items.first().action
        assertEquals(SettingsAction.ShowTermsOfUse("https://vendor.example/terms.html"), effectOf(terms))
        // The test expects ReviewDismissed to produce the copy of the account id, carrying the
        // stored "user-7".
        assertEquals(SettingsAction.CopyAccountId("user-7"), effectOf(SettingsAction2.ReviewDismissed))
        // The card of an unpaid user sends RateApp, which the screen turns into the paywall.
        assertEquals(SettingsAction.RateApp, effectOf(SettingsAction2.RateApp))
    }

    @Test
    fun clearDataErasesTheBackendAndLocalDataThenRelaunches() {
        backend(running = true)
        saveClipAndUser()

        // With the backend up, ClearData ends in Logout. The saved clip is gone and the stored
        // session has an empty user id.
        assertEquals(SettingsAction.Logout, effectOf(SettingsAction2.ClearData))
        assertEquals(0, runBlocking { db.savedClipDao().getAll().first() }.size)
        assertEquals("", SessionStorage(prefs).loadSession().userId)
    }

    @Test
    fun erasingWithoutTheBackendKeepsLocalDataAndReportsTheFailure() {
        backend(running = false)
        saveClipAndUser()

        // With the backend down, ClearData ends in Retry. The clip and the user id are both left
        // in place.
        assertEquals(SettingsAction.Retry, effectOf(SettingsAction2.ClearData))
        assertEquals(1, runBlocking { db.savedClipDao().getAll().first() }.size)
        assertEquals("user-7", SessionStorage(prefs).loadSession().userId)
    }

    private fun saveClipAndUser() {
        // Stores one saved clip, so the tests can count whether local data was erased.
        runBlocking { db.savedClipDao().insert(SavedClipEntity(null, "file:///clip.mp4", 640, 480, null, null, 1L, null)) }
        // SessionStorage reads this same "user_id" preference, as the later session checks show.
        prefs.putString("user_id", "user-7")
    }
}
