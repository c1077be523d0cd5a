/*
 * Builds AnimateViewModel by hand from real repositories over an in-memory Room database, shared
 * preferences, the unfetched remote config, test billing and a backend rule, then drives it with
 * screen events and reads its state and collected effects. Each result test seeds one motion
 * through storedMotion and puts a ProcessingResult into the shared LRU cache under the key its
 * arguments name. Tests that touch intros start Firebase and a signed-in channel lazily, and stop
 * shuts them down along with the database.
 */
package revive.app.feature.animate.presentation

import analytics.Analytics
import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.animation.AnimationUsageCounter
import app.audience.Audience
import app.billing.testBilling
import app.collection.data.ReadStateRepositoryImpl
import app.collection2.collectionRepository
import app.config.RemoteConfig
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.data.entity.Occasion
import app.database.crossref.MotionCollectionCrossRef
import app.deeplink.AppsflyerDeeplinkManager
import app.favourites.FavouritesLocalDataSourceImpl
import app.favourites2.ToggleFavouriteUseCase
import app.feature.lanvavel.LanvaVel
import app.flags.RemoteFlags
import app.home.category.CategoryInfo
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppState
import app.memcache.LruKeyValueCache
import app.paywall.config.RemotePaywallConfig
import app.preview.PreviewMedia
import app.preview.ToolPanelState
import app.preview.createToolPreview
import app.profile.repository.ZalnoZaRepositoryImpl
import app.rennorel.ScreenEffect as ProcessingEffect
import app.rennorel.ScreenEvent as ProcessingEvent
import app.share.Sharer
import app.transformation.GrpcTransformationDataSource
import app.zalnoza.ZalnoZaDataSourceImpl
import com.google.firebase.FirebaseApp
import export.ExportState
import export.PreviewEvent
import export.ScreenEffect
import export.ScreenEvent
import favourites.FavouritesRepositoryImpl
import feed.motion.ui.MotionUiModelMapperHolder
import grpcchannel.NoTracker
import grpcchannel.Online
import grpcchannel.SignedInChannel
import home.collections.GetLocalCollectionsUseCase
import home.remote.CollectionRemoteDataSourceImpl
import home.remote.MotionRemoteDataSourceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.runBlocking
import lanvavel.data.AnimateToolsFeatureDefaults
import lanvavel.data.IntroVideoRepositoryImpl
import lanvavel.domain.GetAnimateToolsUseCase
import lanvavel.domain.RefreshAnimateToolsUseCase
import looper.await
import looper.idleUntil
import looper.effectsOf
import mapper.MotionMapper
import media.MediaStoreSaver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.SharedPrefsStore
import recent.repository.RecentlyViewedMotionRepositoryImpl
import resultscreen.ResultScreenTrackerFactory
import revive.app.db.collectionLocal
import revive.app.db.inMemoryDatabase
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.model.AnimateResultArguments
import revive.app.feature.animate.presentation.model.SavedClipArguments
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.imageProcessingViewModel
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.profile.domain.model.SavedClip
import standin.backend.BackendRule
import ui.resources.HelpItem
import java.io.File
import java.net.URL
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The animate result screen (job 17) and its tools (job 18) through the real [AnimateViewModel],
 * Room in memory and the backend stand-in; billing answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
class AnimateResultTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = inMemoryDatabase()
    private val prefs = SharedPrefsStore(context)
    private val config = UnfetchedRemoteConfig
    private val dispatchers = AppDispatchers()
    private val scope = AppCoroutineScope(dispatchers)
    private val mapper = MotionMapper(RemoteFlags(config))
    private val analytics = ReviveAnalytics(Analytics(context, NoTracker))
    private val billing = testBilling()
    private val usage = AnimationUsageCounter(prefs)
    /**
     * Starts at null. Tests set FOREGROUND to trigger the intro refresh, and the same flow also
     * goes to collectionRepository.
     */
    private val lifecycle = MutableStateFlow<AppState?>(null)
    @get:Rule val standIn = BackendRule()
    /**
     * A getter, so the channel is read from the rule when used. Field initializers run before
     * JUnit applies the rule.
     */
    private val channel get() = standIn.channel

    private val local by lazy { db.collectionLocal(prefs) }
    private val clips by lazy {
        ZalnoZaRepositoryImpl(ZalnoZaDataSourceImpl(db.savedClipDao()), local, MotionUiModelMapperHolder(mapper), dispatchers, scope)
    }
    /**
     * Lazy because it needs channel, which only exists once the rule has started.
     */
    private val collections by lazy { collectionRepository(db, channel, config, local, scope, lifecycle) }
    /**
     * Kept as a Lazy so stop can ask isInitialized. Firebase is initialized before the channel is
     * built on the backend's port.
     */
    private val lazyApp = lazy { FirebaseApp.initializeApp(context); SignedInChannel(standIn.backend.port, context, scope) }
    private val signedIn by lazyApp
    /**
     * Built over the signed-in channel, so the first use of intros starts Firebase and that
     * channel.
     */
    private val intros by lazy {
        IntroVideoRepositoryImpl(CollectionRemoteDataSourceImpl(signedIn.channel), db.introDao(), dispatchers, GrpcTransformationDataSource(signedIn.channel, signedIn.authenticator))
    }

    @After
    fun stop() {
        // Only a channel that was actually created is shut down. Reading signedIn otherwise would
        // create one just to stop it.
        if (lazyApp.isInitialized()) signedIn.shutdownNow()
        db.close()
    }

    /**
     * Each call builds a new view model with the arguments under the "arguments" key of the saved
     * state. paywall replaces only the config given to RemotePaywallConfig.
     */
    private fun viewModel(arguments: Any, paywall: RemoteConfig = config): AnimateViewModel {
        val favourites = FavouritesRepositoryImpl(FavouritesLocalDataSourceImpl(db.motionDao()), mapper, dispatchers)
        val recent = RecentlyViewedMotionRepositoryImpl(ReadStateRepositoryImpl(db.motionDao()), mapper, dispatchers)
        // Passes every argument through to ResultScreenTracker so events reach this test's
        // analytics.
        val trackers = object : ResultScreenTrackerFactory() {
            override fun createTracker(
                facesFound: Int, facesUsed: Int, fantomasCount: Int, tool: LanvaVel?, searchQuery: String?, isCollage: Boolean,
                categoryInfo: CategoryInfo?, motion: FeedCollectionItem.Motion, preconfigured: FeedCollectionItem.IntroPreconfigured?,
            ) = resultscreen.ResultScreenTracker(analytics, facesFound, facesUsed, fantomasCount, searchQuery, isCollage, tool, categoryInfo, motion, preconfigured)
        }
        val defaults = AnimateToolsFeatureDefaults(config)
        return AnimateViewModel(
            SavedStateHandle(mapOf("arguments" to arguments)), clips,
            Sharer(context, MediaStoreSaver(context), AppsflyerDeeplinkManager(context, analytics), dispatchers),
            analytics, usage, billing, collections,
            GetLocalCollectionsUseCase(collections, favourites, recent, dispatchers), RemotePaywallConfig(paywall),
            results, ToggleFavouriteUseCase(collections, favourites, dispatchers), trackers, intros, defaults,
            GetAnimateToolsUseCase(billing, defaults, dispatchers),
        )
    }

    /**
     * Shared by the test, the view model and, in the merge test, the processing view model. A
     * result must be put here under "r1" before the view model that names it is built.
     */
    private val results = LruKeyValueCache<String, ProcessingResult>()

    /** A catalogue motion stored as the layout cache would hold it. */
    private fun storedMotion(): FeedCollectionItem.Motion = runBlocking {
        // Inserts collection 7 and motion "vid-sing" with id 1, links them, reads the stored view
        // back and maps it to the feed model that SavedClip and the tests need.
        db.layoutCollectionDao().insertAll(listOf(LayoutCollectionEntity(7, "Dance", Audience.ALL, true, 0, "c1")))
        db.motionDao().insertAll(listOf(MotionEntity(
            "vid-sing", 1, "p1", "v1", "Sing along", "", LocalDateTime.of(2024, 5, 1, 10, 0),
            ZonedDateTime.of(2024, 5, 2, 0, 0, 0, 0, ZoneOffset.UTC), false, false, null,
        )))
        db.collectionCrossRefDao().insertMotionCollectionCrossRefs(listOf(MotionCollectionCrossRef("vid-sing", 7, 1, false, 0, Occasion.UNSPECIFIED)))
        // !! fails the test if the link does not make motion 1 visible in collection 7.
        val view = db.motionDao().getMotionViewInCollection(7, 1)!!
        mapper.toMotionFromDomain(view.motion, view.actors, false)
    }

    @Test
    fun freshResultIsKeptOfferedWithToolsAndSavedBeforeLeaving() = runBlocking {
        storedMotion()
        // 64 bytes, so the result file exists and is not empty.
        val video = File(context.filesDir, "result.mp4").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        results.put("r1", ProcessingResult("r1", 640, 480, File(context.filesDir, "photo.jpg").path, emptyList(), false, 0))
        val vm = viewModel(AnimateResultArguments(1, 7, "r1", true, video, null, null, null, null))
        // Effects are gathered into this list from here on, and later checks search it.
        val effects = effectsOf(vm.effects)

        vm.sendEvent(ScreenEvent.ExitClicked)
        // The tool list is read from the first Result state.
        val result = await { vm.state.value as? ExportState.Result }
        // Unpaid: remove-ads leads; add-intro stays off while the config does not turn it on.
        assertEquals(listOf(LanvaVel.RemoveAds, LanvaVel.ChangeSound, LanvaVel.Zombify), result.animateToolsPreviews.map { it.tool })
        // Waits until the clip table has a row: the fresh result is saved without any user action,
        // under the file's absolute path.
        assertEquals(listOf(video.absolutePath), await { runBlocking { db.savedClipDao().getAll().first() }.takeIf { it.isNotEmpty() } }.map { it.videoUrl })

        // Closing before saving or sharing asks first.
        vm.sendEvent(PreviewEvent.RetryClicked)
        // Retry before any share or save only raises the exit popup and remembers which event
        // asked to close.
        assertTrue(await { (vm.state.value as ExportState.Result).takeIf { it.displayExitPopup } }.closeAnimateEvent == PreviewEvent.RetryClicked)
        vm.sendEvent(ScreenEvent.Share(HelpItem(), true))
        // Only loading effects are considered, so other effects in between do not matter. The
        // latest must be ShowLoading.
        assertEquals(ScreenEffect.ShowLoading, await { effects.lastOrNull { it == ScreenEffect.ShowLoading || it == ScreenEffect.HideLoading } })
        assertTrue((vm.state.value as ExportState.Result).didUserShareOrSaveResult)

        // Once saved, closing leaves at once.
        vm.sendEvent(PreviewEvent.RetryClicked)
        // After the share, didUserShareOrSaveResult is set, so Retry navigates back with no popup.
        await { effects.takeIf { ScreenEffect.NavigateBack in it } }
        // The first tool is RemoveAds, and since billing answers unpaid it opens the subscription
        // screen with the RemoveAds source.
        vm.sendEvent(ScreenEvent.LanvaVelClicked(result.animateToolsPreviews.first()))
        assertEquals(ScreenEffect.NavigateSubscriptionScreen(revive.app.feature.subscription.presentation.SubscriptionSource.RemoveAds),
            await { effects.filterIsInstance<ScreenEffect.NavigateSubscriptionScreen>().firstOrNull() })
    }

    @Test
    fun savedClipFromTheProfileOffersNoSaveAndCanBeDeleted() = runBlocking {
        val motion = storedMotion()
        // The clip is stored first so that deletion has a row to remove. getOrThrow fails the test
        // if saving fails.
        clips.save(SavedClip(null, "file:///clip.mp4", 640, 480, motion, 1000L)).getOrThrow()
        val vm = viewModel(SavedClipArguments(SavedClip(null, "file:///clip.mp4", 640, 480, motion, 1000L)))
        val effects = effectsOf(vm.effects)

        vm.sendEvent(ScreenEvent.ExitClicked)
        val shown = await { vm.state.value as? ExportState.DisplaySavedClip }
        // No share action of type HelpItem is offered for a clip that is already saved.
        assertFalse(shown.shareActions.any { it is HelpItem })
        assertEquals(listOf(LanvaVel.RemoveAds), shown.lanvaVelPreviews.map { it.tool })

        // ResetPreview both navigates back and deletes the stored clip, leaving the table empty.
        vm.sendEvent(ScreenEvent.ResetPreview)
        await { effects.takeIf { ScreenEffect.NavigateBack in it } }
        assertEquals(emptyList<String>(), runBlocking { db.savedClipDao().getAll().first() }.map { it.videoUrl })
    }

    @Test
    fun introCatalogueIsRefreshedOnReturnToForegroundAndListedInTheAddIntroPanel() = runBlocking {
        // The refresh use case watches the lifecycle flow. It is collected on Unconfined, so it
        // reacts within the assignment on the next lines.
        val refresh = RefreshAnimateToolsUseCase(
            object : AppLifecycleObserver { override fun observeState() = lifecycle }, dispatchers, intros, usage, Online, analytics,
        )
        val job = refresh().launchIn(CoroutineScope(Dispatchers.Unconfined))
        lifecycle.value = AppState.FOREGROUND
        // Waits until the foreground switch has stored at least one intro collection fetched from
        // the backend.
        val stored = await { runBlocking { intros.getIntroCollections().getOrThrow() }.takeIf { it.isNotEmpty() } }
        assertTrue(stored.first().videos.isNotEmpty())
        // A refresh also records a nonzero update time in preferences.
        assertTrue(prefs.getLong("tools_update_time", 0L) > 0L)
        // Cancelled so later lifecycle values cause no further refresh.
        job.cancel()

        storedMotion()
        results.put("r1", ProcessingResult("r1", 640, 480, File(context.filesDir, "photo.jpg").path, emptyList(), false, 0))
        val vm = viewModel(AnimateResultArguments(1, 7, "r1", true, File(context.filesDir, "r.mp4"), Uri.parse("https://x/r.mp4"), null, null, null))
        vm.sendEvent(ScreenEvent.ExitClicked)
        val result = await { vm.state.value as? ExportState.Result }
        // Opening the add-intro tool with no selection and no existing items switches the panel to
        // AddIntroState.
        vm.sendEvent(ScreenEvent.LanvaVelClicked(LanvaVel.AddIntro.createToolPreview(null, emptySet())))
        val panel = await { (vm.state.value as ExportState.Result).selectedLanvaVelDetails as? ToolPanelState.AddIntroState }
        // The panel lists the same collections, in the same order, as the refresh stored.
        assertEquals(stored.map { it.title }, panel.addIntroState.collectionsState.value.map { it.title })
        // Opening the panel leaves the placeholder image of the first Result unchanged.
        assertEquals(result.placeholderImage, (vm.state.value as ExportState.Result).placeholderImage)
    }

    @Test
    fun selectedIntroIsMergedOverGrpcIntoTheResultANonSubscriberSees() = runBlocking {
        // Fills the intro catalogue before the view model is built, so the panel has videos to
        // pick from.
        intros.refreshTools().getOrThrow()
        storedMotion()
        // The motion's mp4 URL from the backend is the original video. Its size is compared with
        // the merged file below.
        val original = Uri.parse(MotionRemoteDataSourceImpl(channel).getMotionById("vid-sing", null).mp4Url)
        results.put("r1", ProcessingResult("r1", 640, 480, File(context.filesDir, "photo.jpg").path, emptyList(), false, 0))
        val vm = viewModel(AnimateResultArguments(1, 7, "r1", true, File(context.filesDir, "r.mp4"), original, null, null, null))
        val effects = effectsOf(vm.effects)
        vm.sendEvent(ScreenEvent.ExitClicked)
        await { vm.state.value as? ExportState.Result }
        vm.sendEvent(ScreenEvent.LanvaVelClicked(LanvaVel.AddIntro.createToolPreview(null, emptySet())))
        val panel = await { (vm.state.value as ExportState.Result).selectedLanvaVelDetails as? ToolPanelState.AddIntroState }.addIntroState
        val intro = panel.collectionsState.value.first().items.filterIsInstance<PreviewMedia.Video>().first()
        // Selecting a video makes the result screen emit OpenProcessingScreen with the arguments
        // the merge needs.
        panel.onVideoSelected(intro)

        // The processing screen the result screen opens merges the intro and returns to a new result.
        val apply = await { effects.filterIsInstance<ScreenEffect.OpenProcessingScreen>().firstOrNull() }.args
        // The processing view model shares the signed-in channel, database, result cache, billing
        // and intros with the result screen.
        val processing = imageProcessingViewModel(signedIn, db, config, results, apply, billing, intros, scope)
        val shown = effectsOf(processing.effects)
        processing.sendEvent(ProcessingEvent.AdDisplayed(true))
        idleUntil { shown.isNotEmpty() } // the merge starts 300 ms after the ad
        val merged = await { shown.filterIsInstance<ProcessingEffect.NavigateToAnimate>().firstOrNull() }
        // The merged result records the chosen intro's id.
        assertEquals(intro.id, merged.appliedIntroParams?.introItemId)
        // Billing answers unpaid, so the merged result carries a watermark.
        assertTrue(merged.hasWatermark)
        // The file on disk must equal the bytes served at the result URL.
        assertTrue(URL(merged.resultUrl.toString()).readBytes().contentEquals(merged.resultFile.readBytes()))
        // The merge must produce a larger file than the original video alone.
        assertTrue(merged.resultFile.length() > URL(original.toString()).readBytes().size)
        // Each applied intro increments the "added_intros" counter, here from 0 to 1.
        assertEquals(1L, prefs.getLong("added_intros", 0L))
    }

    @Test
    fun promoPaywallOpensOnlyAfterTheConfiguredNumberOfAnimations() = runBlocking {
        storedMotion()
        results.put("r1", ProcessingResult("r1", 640, 480, File(context.filesDir, "photo.jpg").path, emptyList(), false, 0))
        // Delegates everything to the unfetched config but answers 3 for the promo key and 0 for
        // every other long, so other long settings read as 0 here.
        val promoAfterThree = object : RemoteConfig by config {
            override fun getLong(key: String) = if (key == "android_n_revives_promo_enabled") 3L else 0L
        }
        fun promoShown(animations: Long): Boolean {
            // Sets the stored count of successful animations before the view model reads it.
            prefs.putLong("successful_animate_count", animations)
            val vm = viewModel(AnimateResultArguments(1, 7, "r1", true, File(context.filesDir, "r.mp4"), null, null, null, null), promoAfterThree)
            val effects = effectsOf(vm.effects)
            vm.sendEvent(ScreenEvent.ExitClicked)
            await { vm.state.value as? ExportState.Result }
            // Gives the view model ten rounds of main looper work and short sleeps, because the
            // promo effect can arrive after the Result state.
            repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
            return ScreenEffect.NavigateSubscriptionScreen(revive.app.feature.subscription.presentation.SubscriptionSource.ReviveNPromo) in effects
        }

        // With a threshold of 3, two animations show no promo and three do.
        assertFalse(promoShown(2))
        assertTrue(promoShown(3))
    }
}
