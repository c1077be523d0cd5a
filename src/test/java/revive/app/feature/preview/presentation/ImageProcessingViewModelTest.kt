/*
 * Drives ImageProcessingViewModel against the backend that BackendRule serves.
 * imageProcessingViewModel assembles the view model from the same data sources, repositories and
 * use cases the app uses, over a signed-in gRPC channel. Each test picks screen arguments (a fresh
 * photo flow, or face picking on a cached result id) and a subscription through testBilling. It
 * then waits for a ScreenEffect with awaitEffect, which pumps the Robolectric main looper. The
 * shared ProcessingResult cache lets a test seed a result or leave one out. start must run before
 * any view model is built, since the channel is only created there.
 */
package revive.app.feature.preview.presentation

import adsconfig.AdsRemoteConfig
import analytics.Analytics
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.animate.AnimateRepositoryImpl
import app.animation.AnimationUsageCounter
import app.audience.Audience
import app.billing.AppBilling
import app.billing.testBilling
import app.billing.weekly
import app.collection.data.ReadStateRepositoryImpl
import app.collection2.collectionRepository
import app.compose.util.ThumbnailGenerator
import app.config.RemoteConfig
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.entity.Occasion
import app.download.FileDownloadDataSourceImpl
import app.embedding.EmbeddingGrpcDataSource
import app.facedetection.config.FaceDetectionConfigImpl
import app.feature.lanvavel.LanvaVel
import app.flags.RemoteFlags
import app.imageprocessing.ImageProcessingRepositoryImpl
import app.intro.model.IntroItem
import app.intro.model.LayoutCollection
import app.intro.model.MotionActor
import app.intro.model.PagedResources
import app.memcache.KeyValueCache
import app.memcache.LruKeyValueCache
import app.paywall.config.RemotePaywallConfig
import app.preview.analytics.ImageProcessingAnalytics
import app.preview.analytics.ImageProcessingAnalyticsProvider
import app.preview.domain.AnimateUseCase
import app.preview.domain.AnimateUseCaseFactory
import app.preview.domain.ToggleSelectedPersonUsaCase
import app.rennorel.RennoRelState
import app.rennorel.ScreenEffect
import app.rennorel.ScreenEvent
import app.swap.grpc.SwapGrpcDataSource
import app.welbebex.StepResult
import app.welbebex.WelbebexState
import animate.datasource.AnimateDataSourceImpl
import com.google.firebase.FirebaseApp
import datasource.MediaGrpcDataSource
import grpcchannel.NoTracker
import grpcchannel.Online
import grpcchannel.SignedInChannel
import home.remote.CollectionRemoteDataSource
import home.remote.MotionRemoteDataSource
import http.CoroutinesHttp
import imageloader.ImageLoader
import imageprocessing.FaceAnalyzeDataSourceImpl
import java.io.File
import java.time.Duration
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import lanvavel.data.AnimateToolsFeatureDefaults
import lanvavel.domain.AddIntroUseCase
import lanvavel.domain.IntroVideoRepository
import mapper.MotionMapper
import media.upload.ImageUploadDataSourceImpl
import media.upload.UploadMediaDataSourceImpl
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import prefs.SharedPrefsStore
import recent.repository.RecentlyViewedMotionRepositoryImpl
import revive.app.db.ReviveDatabase
import revive.app.db.collectionLocal
import revive.app.db.inMemoryDatabase
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.domain.AddImageUseCase
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import standin.backend.BackendRule

/**
 * Jobs 15, 16 and 22 through the image processing view model, wired as the object graph wires it,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageProcessingViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = AppCoroutineScope(AppDispatchers())
    /**
     * An in-memory Room database shared by every view model in a test and closed in stop;
     * imageProcessingViewModel saves one collection into it.
     */
    private val db = inMemoryDatabase()
    /**
     * These are the same preferences that AnimationUsageCounter reads, so tests set
     * successful_animate_count through this store.
     */
    private val prefs = SharedPrefsStore(context)
    /** Nothing fetched, except the ads settings: interstitials from the 2nd animation, every 2nd one. */
    private val config = object : RemoteConfig by UnfetchedRemoteConfig {
        // Every other long key reads as 0.
        override fun getLong(key: String) = if (key.startsWith("android_interstitial_")) 2L else 0L
    }
    /**
     * Every view model built here shares this cache, so a result put under an id is what PickFaces
     * with that id finds. An id that was never put, such as "gone", finds nothing.
     */
    private val cache = LruKeyValueCache<String, ProcessingResult>()
    /**
     * Starts the backend for each test; start reads its port.
     */
    @get:Rule val standIn = BackendRule()
    /**
     * Assigned in start, so the channel and authenticator getters throw if read before start has
     * run.
     */
    private lateinit var app: SignedInChannel
    private val channel get() = app.channel
    private val authenticator get() = app.authenticator

    @Before
    fun start() {
        // ReviveApplication's handler ends the process on an uncaught error; here the error is printed instead.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> System.err.println("uncaught on ${t.name}"); e.printStackTrace() }
        FirebaseApp.initializeApp(context)
        // Signs in against the backend's port; every view model in the test shares this channel
        // and scope.
        app = SignedInChannel(standIn.backend.port, context, scope)
    }

    @After
    fun stop() {
        // Shuts the channel down without waiting for calls, then closes the database and cancels
        // the shared scope that the view models were given.
        app.shutdownNow()
        db.close()
        scope.cancel()
    }

    @Test
    fun createdAnimationIsDownloadedWithTheWatermarkOfANonSubscriber() {
        // Runs the whole flow for smile.jpg until the view model asks to open the animate screen
        // with the downloaded result.
        val effect = navigateToAnimate(viewModel(initFlow("smile.jpg"), subscribed = false))

        // Bytes 4 to 7 of an ISO base media file hold the "ftyp" box type, so this checks that the
        // download is an MP4-family video.
        assertEquals("ftyp", String(effect.resultFile.readBytes(), 4, 4))
        assertTrue(effect.hasWatermark)
        // One successful animation takes the stored counter from 0 to 1.
        assertEquals(1L, AnimationUsageCounter(prefs).successfulAnimateCount)
    }

    @Test
    fun interstitialsRunForNonSubscribersFromTheStartCountOnly() = runBlocking {
        // With both interstitial settings at 2, a stored count of 2 shows an interstitial to a
        // non-subscriber and none to a subscriber, while a count of 3 shows none.
        prefs.putLong("successful_animate_count", 2L)

        // The "gone" arguments are reused because these checks need no processing result.
        assertTrue(viewModel(pickFaces("gone"), subscribed = false).shouldShowInterstitial())
        assertFalse(viewModel(pickFaces("gone"), subscribed = true).shouldShowInterstitial())
        prefs.putLong("successful_animate_count", 3L)
        assertFalse(viewModel(pickFaces("gone"), subscribed = false).shouldShowInterstitial())
    }

    @Test
    fun evictedResultClosesTheScreen() {
        // Nothing was cached under "gone". The matcher accepts any effect, so the assertion checks
        // that the first one sent is Dismiss.
        assertEquals(ScreenEffect.Dismiss, awaitEffect(viewModel(pickFaces("gone"), subscribed = false)) { true })
    }

    @Test
    fun secondFaceStaysLockedForANonSubscriber() {
        val vm = viewModel(pickFaces("two"), subscribed = false)
        // Seeds the cache with the two-face result, then reads it back so the state is built from
        // the same object the view model can find.
        cache.put("two", twoFaces())
        val locked = cache.get("two") as ProcessingResult
        val picker = RennoRelState.RennoRel(locked, true, false, false, null, null)
        // setState replaces whatever the view model derived from its arguments, so the test starts
        // from the face picker.
        vm.setState { picker }

        // The second face is sent marked locked, as a non-subscriber sees it, and the expected
        // answer is a paywall effect tagged MultiFace.
        vm.sendEvent(ScreenEvent.SelectPerson(locked.faces[1].copy(isLocked = true)))

        val effect = awaitEffect(vm) { it is ScreenEffect.NavigateSubscription }
        assertEquals(SubscriptionSource.MultiFace, (effect as ScreenEffect.NavigateSubscription).source)
    }

    @Test
    fun placingAFaceAboveTheLimitOpensThePaywallForANonSubscriber() {
        val vm = viewModel(pickFaces("gone"), subscribed = false)
        val layout = WelbebexState(false, Uri.EMPTY, android.util.Size(100, 100), 0)
        // The Welbebex state is set directly. Sending StepResult.Idle to it without a subscription
        // is expected to open the paywall tagged Welbebex.
        vm.setState { RennoRelState.Welbebex(layout, false, android.util.Size(100, 100), "img", null) }

        vm.sendEvent(ScreenEvent.OnWelbeBexEvent(StepResult.Idle))

        val effect = awaitEffect(vm) { it is ScreenEffect.NavigateSubscription }
        assertEquals(SubscriptionSource.Welbebex, (effect as ScreenEffect.NavigateSubscription).source)
    }

    private fun twoFaces(): ProcessingResult {
        // The mapper gets a counter over the same preferences that the view model's counter reads.
        val mapper = face.mapper.FaceUiModelMapper(AnimationUsageCounter(prefs))
        // Each face has two points; along the first coordinate the first spans 0.1 to 0.3 and the
        // second 0.6 to 0.8, so the two faces lie apart.
        val faces = listOf(
            video.reface.app.data.media.model.ImageFace("a", listOf(listOf(0.1f, 0.1f), listOf(0.3f, 0.3f)), 1.0),
            video.reface.app.data.media.model.ImageFace("b", listOf(listOf(0.6f, 0.1f), listOf(0.8f, 0.3f)), 1.0),
        )
        // Mapped at the same 100x100 size that the result declares, so the face positions match
        // the image.
        return ProcessingResult("two", 100, 100, "file:///x.jpg", mapper.toFaceUiModels(faces, android.util.Size(100, 100)), false, 0)
    }

    /**
     * A fresh flow for one photo, aimed at motion 2 in collection 190, which is the item
     * imageProcessingViewModel saves into Room.
     */
    private fun initFlow(photo: String) = ImageProcessingScreenArguments.Animate.InitFlow(
        null, 2L, 190L, listOf(photo(photo)), false, 1,
    )

    /** A gallery photo as the picker hands it over, unscaled (the 120x160 pictures of the stand-in). */
    private fun photo(name: String) =
        ImageContent.Transformed(Uri.fromFile(File("stubs/backend/media/$name").absoluteFile), 120, 160, 0f, 0f, 1f, 1f, 1)

    /**
     * Face picking on a result id with the same motion 2 and collection 190; whether the id
     * resolves depends only on what the test has put in the cache.
     */
    private fun pickFaces(resultId: String) = ImageProcessingScreenArguments.Animate.PickFaces(
        resultId, Uri.EMPTY, null, 2L, 190L, 2, null,
    )

    /**
     * The cast holds because the matcher only accepts NavigateToAnimate.
     */
    private fun navigateToAnimate(vm: ImageProcessingViewModel) =
        awaitEffect(vm) { it is ScreenEffect.NavigateToAnimate } as ScreenEffect.NavigateToAnimate

    /** Runs the main looper until the view model sends an effect that [match]es. */
    private fun awaitEffect(vm: ImageProcessingViewModel, match: (ScreenEffect) -> Boolean): ScreenEffect {
        // The collector runs on the main dispatcher, which only advances when the looper below is
        // idled. seen is therefore filled on the thread that reads it.
        val seen = mutableListOf<ScreenEffect>()
        val collector = CoroutineScope(Dispatchers.Main).launch { vm.effects.collect { seen += it } }
        // Allows up to 90 seconds of wall time, since backend calls run on real threads.
        val deadline = System.currentTimeMillis() + 90_000
        while (seen.none(match) && System.currentTimeMillis() < deadline) {
            // Each pass runs main-looper tasks that fall due within 100 ms of Robolectric's clock.
            // The 20 ms real sleep then lets background work post its results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        collector.cancel()
        // On timeout the error lists every effect seen and the final state.
        return seen.firstOrNull(match) ?: error("no matching effect, saw $seen, state ${vm.state.value}")
    }

    /**
     * Every view model shares this class's channel, database, config, cache and scope; subscribed
     * chooses a weekly entitlement or none.
     */
    private fun viewModel(args: ImageProcessingScreenArguments, subscribed: Boolean) =
        imageProcessingViewModel(app, db, config, cache, args, testBilling(if (subscribed) weekly else null), scope = scope)
}

/**
 * Test-only: the image processing view model on [args], wired as the object graph wires it, over
 * the signed-in [app]; [intros] serves the intro tools.
 */
internal fun imageProcessingViewModel(
    app: SignedInChannel, db: ReviveDatabase, config: RemoteConfig, cache: KeyValueCache<String, ProcessingResult>,
    args: ImageProcessingScreenArguments, billing: AppBilling, intros: IntroVideoRepository = NoIntros,
    scope: AppCoroutineScope = AppCoroutineScope(AppDispatchers()),
): ImageProcessingViewModel {
    val context = ApplicationProvider.getApplicationContext<Application>()
    val prefs = SharedPrefsStore(context)
    val channel = app.channel
    val authenticator = app.authenticator
    val dispatchers = AppDispatchers()
    // One counter is shared by the face mapper, the animate use case and the view model.
    val counter = AnimationUsageCounter(prefs)
    val faceConfig = FaceDetectionConfigImpl(config)
    val http = CoroutinesHttp(OkHttpClient())
    val local = db.collectionLocal(prefs)
    // Saves collection 190 holding the smile motion, so motion lookups are served from Room. The
    // remote sources passed next throw if a flow goes past Room.
    runBlocking { local.saveItems(listOf(LayoutCollection(190, "Trending now", PagedResources(listOf(smile), null), Audience.ALL, true, null))) }
    val collections = collectionRepository(db, channel, config, local, scope, remote = NoCollections, motions = NoMotions)
    val media = MediaGrpcDataSource(channel, authenticator)
    // Face analysis uploads the image over HTTP and through the media gRPC service, both treated
    // as Online.
    val faces = FaceAnalyzeDataSourceImpl(ImageUploadDataSourceImpl(UploadMediaDataSourceImpl(channel, http), Online, media), Online)
    val repository = ImageProcessingRepositoryImpl(faces, EmbeddingGrpcDataSource(channel), dispatchers)
    val reviveAnalytics = ReviveAnalytics(Analytics(context, NoTracker))
    // Builds per-flow analytics from the values the view model passes in, adding the shared
    // collections repository and ReviveAnalytics.
    val analyticsFactory = object : ImageProcessingAnalyticsProvider() {
        override fun createAnalytics(
            resultId: Long?, faceRecognitionTimeMs: Long?, faceRecognitionNumberOfBboxRetries: Long?, trainingModel: String?,
            classificationMethod: ReviveAnalytics.RefaceType, isCollageModeEnabled: Boolean, purpose: LanvaVel?,
        ) = ImageProcessingAnalytics(
            resultId, faceRecognitionTimeMs, faceRecognitionNumberOfBboxRetries, trainingModel, classificationMethod,
            isCollageModeEnabled, purpose, collections, reviveAnalytics,
        )
    }
    // Creates a new AnimateUseCase for each analytics object, each over the same billing, counter,
    // collections and channel.
    val animateFactory = object : AnimateUseCaseFactory {
        override fun create(analytics: ImageProcessingAnalytics) = AnimateUseCase(
            analytics, collections, billing,
            AnimateRepositoryImpl(context, AnimateDataSourceImpl(SwapGrpcDataSource(channel, authenticator)), FileDownloadDataSourceImpl(http), dispatchers),
            RecentlyViewedMotionRepositoryImpl(ReadStateRepositoryImpl(db.motionDao()), MotionMapper(RemoteFlags(config)), dispatchers),
            counter, dispatchers,
        )
    }
    // The view model reads its screen arguments from SavedStateHandle under the "arguments" key.
    return ImageProcessingViewModel(
        repository, billing, face.mapper.FaceUiModelMapper(counter), faceConfig, counter, ImageLoader(context, dispatchers),
        cache, AdsRemoteConfig(config), ToggleSelectedPersonUsaCase(billing, faceConfig, dispatchers),
        AddIntroUseCase(context, intros, billing, FileDownloadDataSourceImpl(http), ThumbnailGenerator(context), dispatchers),
        intros, collections, AddImageUseCase(faceConfig, repository, dispatchers), RemotePaywallConfig(config),
        AnimateToolsFeatureDefaults(config), animateFactory, analyticsFactory, SavedStateHandle(mapOf("arguments" to args)),
    )
}

/** Motion 2 of the stand-in's catalogue, as the home feed keeps it in Room. */
private val smile = IntroItem.Motion(
    2, 190, "Big smile", "Say cheese", "http://127.0.0.1/media/smile.jpg", "http://127.0.0.1/media/smile.mp4",
    listOf(MotionActor("face-smile-1", "http://127.0.0.1/media/smile.jpg")), false, ZonedDateTime.now(), "vid-smile", 0L,
    Occasion.UNSPECIFIED,
)

/**
 * Every call throws, so any remote collection fetch during a flow fails the test instead of
 * reaching a network.
 */
private object NoCollections : CollectionRemoteDataSource {
    override suspend fun getIntroCollections() = error("unused")
    override suspend fun getMainLayout2(bucket: String, skipIpContent: Boolean) = error("unused")
    override suspend fun getLayoutCollection(collectionId: Long, limit: Int, cursor: String?, skipIpContent: Boolean) = error("unused")
}

/**
 * Motion lookups by id throw as well, so motion 2 has to come from Room.
 */
private object NoMotions : MotionRemoteDataSource {
    override suspend fun getMotionById(videoId: String?, motionId: Long?) = error("unused")
}

/** The intro tools take no part in these flows. */
private object NoIntros : IntroVideoRepository {
    override suspend fun getIntroVideo(id: Long) = error("unused")
    override suspend fun getIntroCollection(collectionId: Long) = error("unused")
    override suspend fun getIntroCollections() = error("unused")
    override suspend fun refreshTools() = error("unused")
    override suspend fun addIntro(introVideoUrl: String, existingVideoUrl: String, addWatermark: Boolean) = error("unused")
}
