/*
 * Drives the real HomeViewModel with repositories built on the BackendRule channel, an in-memory
 * Room database, SharedPreferences and WorkManager's test instance. viewModel() wires a fresh
 * model and collects its effects into the effects list on an Unconfined scope, so each effect is
 * in the list as soon as it is emitted. Tests then poll with idleUntil. The remote config is
 * unfetched, except that booleans and longs come from the flags map. A test sets its flags before
 * calling viewModel().
 */
package revive.app.feature.home

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import analytics.Analytics
import app.animation.AnimationUsageCounter
import app.billing.testBilling
import app.collection2.collectionRepository
import app.config.RemoteConfig
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppDispatchers
import app.deeplink.AppsflyerDeeplinkManager
import app.effect.HomeEvent
import app.effect.HomeState
import app.effect.SideEffect
import app.favourites.FavouritesLocalDataSourceImpl
import app.favourites2.ToggleFavouriteUseCase
import app.flags.RemoteFlags
import app.home.banner.BannerItem
import app.home.banner.BannerStyle
import app.preferences.UserPreferencesHolder
import app.rateapp.RemoteRateAppConfig
import app.update.InAppUpdateManager
import com.google.firebase.FirebaseApp
import favourites.FavouritesRepositoryImpl
import grpcchannel.NoTracker
import looper.idleUntil
import home.analytics.HomeAnalytics
import home.collections.NewContentScheduler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsStore
import remoteconfig.AppRemoteConfigImpl
import revive.app.db.inMemoryDatabase
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.home.presentation.HomeViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource
import standin.backend.BackendRule

/** Home (jobs 6, 24) through the real HomeViewModel, the backend stand-in and Room in memory. */
@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = inMemoryDatabase()
    private val prefs = SharedPrefsStore(context)
    @get:Rule val standIn = BackendRule()
    /**
     * A getter, so the channel is read each time viewModel() runs inside a test, after the rule
     * has been applied.
     */
    private val channel get() = standIn.channel
    /**
     * Every side effect of the model, in order of emission; filled by the collector started in
     * viewModel().
     */
    private val effects = mutableListOf<SideEffect>()

    /** An unfetched config, but for the flags a test turns on. */
    private val flags = mutableMapOf<String, Any>()
    /**
     * Only getBoolean and getLong are overridden; every other getter goes to
     * UnfetchedRemoteConfig. A missing key, or a value of the wrong type, gives false or 0L. For
     * example, flags["android_app_start_count"] = 1 as an Int reads back as 0L, which is why the
     * test uses 1L.
     */
    private val config = object : RemoteConfig by UnfetchedRemoteConfig {
        override fun getBoolean(key: String) = flags[key] as? Boolean ?: false
        override fun getLong(key: String) = flags[key] as? Long ?: 0L
    }

    @Before
    fun start() {
        // Firebase must be set up before Analytics is built. The test WorkManager makes
        // WorkManager.getInstance usable for the scheduler and for the assertions.
        FirebaseApp.initializeApp(context)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @After
    fun stop() = db.close()

    private fun viewModel(): HomeViewModel {
        val analytics = ReviveAnalytics(Analytics(context, NoTracker))
        val counter = AnimationUsageCounter(prefs)
        // Gets the same config as everything else, so the flags a test set reach the repository
        // too.
        val repository = collectionRepository(db, channel, config)
        val favourites = FavouritesRepositoryImpl(
            FavouritesLocalDataSourceImpl(db.motionDao()), MotionMapper(RemoteFlags(config)), AppDispatchers()
        )
        return HomeViewModel(
            repository,
            // Unpaid: the billing client publishes no entitlement.
            testBilling(),
            HomeAnalytics(analytics, repository),
            AppRemoteConfigImpl(config),
            RemoteRateAppConfig(config),
            counter,
            UserPreferencesHolder(counter),
            SavedStateHandle(mapOf("isFromOnboarding" to false)),
            NewContentScheduler(context, prefs, AppRemoteConfigImpl(config), counter),
            ToggleFavouriteUseCase(repository, favourites, AppDispatchers()),
            InAppUpdateManager(context),
            AppsflyerDeeplinkManager(context, analytics),
        ).also { model -> CoroutineScope(Dispatchers.Unconfined).launch { model.effects.collect { effects += it } } }
    }

    /**
     * Null until the state is HomeState.DisplayContent, which lets idleUntil poll while home is
     * loading.
     */
    private fun HomeViewModel.content() = state.value as? HomeState.DisplayContent

    @Test
    fun homeShowsTheBackendLayoutAndOpensTheCarouselOfATappedMotion() {
        val model = viewModel()
        idleUntil { model.content() != null }

        // Casts every item to BannerItem.Collection, so any other item type on home fails the test
        // here.
        val rows = model.content()!!.items.map { (it as BannerItem.Collection).category }
        // A collection holding motions and covers comes as one row of each.
        assertEquals(listOf("Trending now", "Music and dance", "Heroes", "Greetings"), rows.map { it.title }.distinct())
        val motion = rows[0].items.first() as FeedCollectionItem.Motion
        model.sendEvent(HomeEvent.MotionActionReceived(FeedAction.ContentClick(0, motion)))
        idleUntil { effects.isNotEmpty() }
        // Exactly one effect: a carousel for the first row's collection, starting at the clicked
        // index 0.
        assertEquals(SideEffect.NavigateToCarousel(DisplayStrategy.DisplayCarousel(190L, "", 0)), effects.single())
    }

    @Test
    fun everyAppStartOpensThePaywallForANonSubscriberWhenTheConfigSaysSo() {
        // Set before viewModel(), since the config reads flags only when asked.
        flags["android_app_start_count"] = 1L
        val model = viewModel()
        idleUntil { effects.isNotEmpty() && model.content() != null }
        assertEquals(SideEffect.NavigateToSubscriptionScreen(SubscriptionSource.AppLaunch), effects.first())
        // testBilling publishes no entitlement, so home shows a non-pro user while the paywall
        // effect is emitted.
        assertFalse(model.content()!!.isProUser)
    }

    @Test
    fun notifyMeSchedulesTheNewContentReminderAndAsksForPermissionFirst() {
        val model = viewModel()
        idleUntil { model.content() != null }
        val work = WorkManager.getInstance(context)

        // Without the permission, the model asks for it with the Banner source and enqueues no
        // work yet.
        model.sendEvent(HomeEvent.SubscribeOnNewContent("New motions", "Notify me", null, hasNotificationPermissions = false))
        idleUntil { model.content()?.requestPushPermissionSource != null }
        assertEquals(BannerStyle.Banner, model.content()!!.requestPushPermissionSource)
        assertTrue(work.getWorkInfosByTag("one_time_new_content").get().isEmpty())

        // A granted result completes the subscription: the preference is set and one reminder job
        // is enqueued.
        model.sendEvent(HomeEvent.OnNotificationPermissionsResult(isGranted = true))
        idleUntil { prefs.getBoolean("new_content_subscription", false) }
        assertEquals(1, work.getWorkInfosByTag("one_time_new_content").get().size)

        // Subscribing again while subscribed turns it off. The preference becomes false and every
        // tagged job finishes.
        model.sendEvent(HomeEvent.SubscribeOnNewContent("New motions", "Notify me", null, hasNotificationPermissions = true))
        // Defaults to true, so a missing key keeps the wait going instead of passing early.
        idleUntil { !prefs.getBoolean("new_content_subscription", true) }
        assertTrue(work.getWorkInfosByTag("one_time_new_content").get().all { it.state.isFinished })
    }
}
