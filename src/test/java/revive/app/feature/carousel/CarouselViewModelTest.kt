package revive.app.feature.carousel

import analytics.RecordingTracker
import android.content.Context
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.billing.testBilling
import app.carousel.analytics.CarouselAnalytics
import app.carousel.analytics.CarouselAnalyticsFactory
import app.collection2.collectionRepository
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.favourites.FavouritesLocalDataSourceImpl
import app.favourites2.ToggleFavouriteUseCase
import app.feed2.PopularContentDataSourceImpl
import app.flags.RemoteFlags
import app.gallery.repository.GalleryRepositoryImpl
import app.media.images.MediaStoreImageSource
import app.paywall.config.RemotePaywallConfig
import app.state.collection.CollectionUiState
import app.state.collection.ImagePickerAction
import app.state.collection.ScreenEvent
import carousel2.GetIntroPreconfiguredInitialData
import db.DaoDataSource
import favourites.FavouritesRepositoryImpl
import gallery.mapper.ImageContentMapper
import imageloader.ImageLoader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import looper.effectsOf
import looper.idleUntil
import mapper.MotionMapper
import media.MediaSaver
import media.source.PhotoSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import revive.app.db.inMemoryDatabase
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments.Animate.InitFlow
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.onboarding.RemoteOnboardingConfig
import standin.backend.BackendRule
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Job 8: the carousel shows a collection from the backend stand-in; a motion and a photo start the animation. */
@RunWith(RobolectricTestRunner::class)
class CarouselViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    @get:Rule val standIn = BackendRule()
    private val channel = standIn.channel
    /**
     * Motion, favourite and recent-photo DAOs all come from this database, and stop() closes it
     * after each test.
     */
    private val db = inMemoryDatabase()
    private val dispatchers = AppDispatchers()
    private val scope = AppCoroutineScope(dispatchers)
    /**
     * Flags, paywall and onboarding settings all read this one config.
     */
    private val config = UnfetchedRemoteConfig
    private val flags = RemoteFlags(config)
    /**
     * The deeplink test reads this tracker's recorded events, since the analytics below write into
     * it.
     */
    private val tracker = RecordingTracker()
    private val analytics = tracker.analytics(context)

    /**
     * One repository is shared by the view model, the favourite toggle, the intro data and the
     * analytics, so the prefetch in open() is what the view model sees.
     */
    private val repository = collectionRepository(db, channel, scope = scope)

    /** Unpaid: the billing client publishes no entitlement. */
    private fun viewModel(strategy: DisplayStrategy) = CarouselViewModel(
        context,
        SavedStateHandle(mapOf("displayStrategy" to strategy, "isCachingEnabled" to true, "isOnboarding" to false)),
        repository,
        testBilling(),
        ToggleFavouriteUseCase(
            repository,
            FavouritesRepositoryImpl(FavouritesLocalDataSourceImpl(db.motionDao()), MotionMapper(flags), dispatchers),
            dispatchers,
        ),
        GalleryRepositoryImpl(
            MediaStoreImageSource(context.contentResolver), DaoDataSource(db.recentPhotosDao()),
            PopularContentDataSourceImpl(channel), ImageLoader(context, dispatchers), dispatchers,
            object : MediaSaver(context) {
                // Nothing in these tests saves media; a call here would throw and fail the test.
                override fun save(inputFile: java.io.File) = error("unused")
            },
            ImageContentMapper, scope,
        ),
        ImageContentMapper,
        ImageLoader(context, dispatchers),
        RemotePaywallConfig(config),
        RemoteOnboardingConfig(config),
        GetIntroPreconfiguredInitialData(dispatchers, repository),
        MotionMapper(flags),
        object : CarouselAnalyticsFactory {
            // The factory passes the view model's query and strategy straight to analytics that
            // record into the tracker.
            override fun create(searchQuery: String?, displayStrategy: DisplayStrategy) =
                CarouselAnalytics(analytics, repository, searchQuery, displayStrategy)
        },
    )

    /**
     * The tests compare this exact instance with the selected photo and with the preview
     * arguments' content.
     */
    private val photo = ImageContentUiModel.UserContent(Uri.parse("file:///photos/me.jpg"), 400, 300, false, PhotoSource.PHOTOS)

    @After
    fun stop() = db.close()

    /**
     * The cast throws if the state is not DisplayContent yet, so callers wait for that state
     * first.
     */
    private fun CarouselViewModel.content() = state.value as CollectionUiState.DisplayContent

    /** Home has cached the layout from the backend; the carousel opens on one of its collections and the photo is picked. */
    private fun CarouselViewModel.open(): CollectionUiState.DisplayContent {
        // Reads the first emission for the query, so the collections are cached before the screen
        // asks for them.
        runBlocking { repository.observeMotionsByQuery("a").first() }
        sendEvent(ImagePickerAction.EnterScreenEvent(1080))
        idleUntil { state.value is CollectionUiState.DisplayContent }
        sendEvent(ImagePickerAction.ImageSourceEvent.ImageModelSelectedEvent(photo))
        idleUntil { content().selectionMode.selectedPhoto.imageContent == photo }
        // Moves Robolectric's clock on a second after the photo is selected, before the state is
        // read.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        return content()
    }

    @Test
    fun pickedMotionAndPhotoStartTheAnimation() {
        // With motions [1, 3] in collection 191, the last argument 1 selects list index 1, which
        // is motion 3.
        val model = viewModel(DisplayStrategy.DisplayCarousel(191, null, 1))
        val effects = effectsOf(model.effects)
        val shown = model.open()

        // The motion at the asked position plays and is the selected one.
        assertEquals(listOf(1L, 3L), shown.motions.map { it.id })
        assertEquals(3L, shown.selectedMotionId)

        model.sendEvent(ImagePickerAction.DownloadClickEvent)
        idleUntil { effects.isNotEmpty() }
        // The single effect must be a preview event with InitFlow arguments; any other type fails
        // the cast.
        val args = (effects.single() as ScreenEvent.OpenPreviewScreenEvent).arguments as InitFlow
        assertEquals(3L to 191L, args.motionId to args.collectionId)
        assertEquals(listOf(ImageContent.AndroidUri(photo.uri)), args.content)

        // The camera button opens the camera for a free motion.
        model.sendEvent(ImagePickerAction.TakePhotoClickEvent())
        // Effects accumulate, so the camera's effect is the second entry, after the preview event.
        idleUntil { effects.size == 2 }
        assertEquals(ScreenEvent.ShowInfoEvent, effects[1])
    }

    @Test
    fun proMotionAsksAnUnpaidUserToSubscribeFirst() {
        // Position 0 of collection 192 is a pro motion, which the assert on the next line checks.
        val model = viewModel(DisplayStrategy.DisplayCarousel(192, null, 0))
        val effects = effectsOf(model.effects)
        assertTrue(model.open().motions.first().isPro)

        model.sendEvent(ImagePickerAction.DownloadClickEvent)
        idleUntil { effects.isNotEmpty() }
        // The paywall source carries the motion's id and title and its collection's id and name.
        assertEquals(ScreenEvent.DisplayPaywallEvent(SubscriptionSource.ProMotion(5, "Save the day", 192, "Heroes")), effects.single())

        // Closing the paywall without subscribing keeps the user on the carousel.
        model.sendEvent(ImagePickerAction.SubscriptionScreenCloseEvent(false))
        // Runs the main looper for a second so that any effect of the close event would have
        // arrived before the count is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, effects.size)

        // The camera button asks the same, naming the motion's collection.
        model.sendEvent(ImagePickerAction.TakePhotoClickEvent())
        idleUntil { effects.size == 2 }
        // The camera on the same pro motion must emit a paywall event equal to the download's.
        assertEquals(effects[0], effects[1])
    }

    @Test
    fun unknownDeeplinkedMotionClosesTheCarousel() {
        val model = viewModel(DisplayStrategy.DisplayFromDeeplink(999, null))
        val effects = effectsOf(model.effects)
        // No photo is selected here: the enter event alone must produce the effect, which is
        // awaited instead of a DisplayContent state.
        model.sendEvent(ImagePickerAction.EnterScreenEvent(1080))
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf<ScreenEvent>(ScreenEvent.ReloadEvent), effects)
        assertTrue("invalid_deeplink" in tracker.events)
    }
}
