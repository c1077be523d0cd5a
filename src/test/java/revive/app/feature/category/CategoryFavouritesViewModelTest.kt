/*
 * Drives CategoryViewModel and FavouritesViewModel with no UI, against the gRPC channel of
 * BackendRule and an in-memory Room database. Each test builds a CategoryViewModel through
 * category(), which wires the shared repositories, an unpaid billing client and a SavedStateHandle
 * holding the start source. The test then polls with idleUntil for state or effects and sends
 * HomeEvents. Favourites set through the shared toggle go into the same database that
 * FavouritesViewModel reads, so the last test crosses from one screen to the other. The database
 * is closed after every test.
 */
package revive.app.feature.category

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.billing.testBilling
import app.collection.data.ReadStateRepositoryImpl
import app.collection2.collectionRepository
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppDispatchers
import app.favourites.FavouritesLocalDataSourceImpl
import app.favourites2.ToggleFavouriteUseCase
import app.feature.tabbar.TabBarV2Flags
import app.flags.RemoteFlags
import app.home.event.ContentState
import app.home.event.FeedAction as FavouritesEvent
import app.memcache.LruKeyValueCache
import com.google.firebase.FirebaseApp
import favourites.FavouritesRepositoryImpl
import grpcchannel.NoTracker
import home.collections.GetLocalCollectionsUseCase
import home.presentation.CollectionState
import home.presentation.HomeEvent
import home.presentation.HomeState
import home.presentation.NavigationEvent
import looper.effectsOf
import looper.idleUntil
import mapper.MotionMapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recent.repository.RecentlyViewedMotionRepositoryImpl
import app.collection.MotionCollectionSource
import revive.app.db.inMemoryDatabase
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import standin.backend.BackendRule

/** Jobs 7 and 10: the category pager and the favourites screen through their real ViewModels. */
@RunWith(RobolectricTestRunner::class)
class CategoryFavouritesViewModelTest {
    /**
     * Application context used for FirebaseApp, Analytics and the Room database.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own rule,
     * database, cache and repositories from these fields.
     */
    @get:Rule val standIn = BackendRule()
    /**
     * Read once, while the instance is built; Kotlin initialises properties in declaration order,
     * so standIn already exists here.
     */
    private val channel = standIn.channel
    private val db = inMemoryDatabase()
    private val config = UnfetchedRemoteConfig
    /**
     * The config is never fetched, so the mapper sees RemoteFlags with default values.
     */
    private val mapper = MotionMapper(RemoteFlags(config))
    private val collections = collectionRepository(db, channel)
    /**
     * Backed by the same motionDao as the collection repository's database, so the
     * FavouritesViewModel in the last test sees favourites written through the category screen.
     */
    private val favourites = FavouritesRepositoryImpl(FavouritesLocalDataSourceImpl(db.motionDao()), mapper, AppDispatchers())
    /**
     * Both screens share this one use case, and it writes through both collections and favourites.
     */
    private val toggle = ToggleFavouriteUseCase(collections, favourites, AppDispatchers())
    /**
     * Processing results keyed by id; a test puts one here before building the ViewModel so that
     * the processingResultId in SavedStateHandle resolves.
     */
    private val results = LruKeyValueCache<String, ProcessingResult>()
    /**
     * The run block initialises FirebaseApp before Analytics is constructed, and it runs once per
     * test instance.
     */
    private val analytics = run {
        FirebaseApp.initializeApp(context)
        ReviveAnalytics(Analytics(context, NoTracker))
    }

    /** Unpaid: the billing client publishes no entitlement. */
    private fun category(source: CollectionStartSource, fromSimilar: Boolean = false, resultId: String? = null) =
        CategoryViewModel(
            collections, testBilling(), analytics, toggle,
            GetLocalCollectionsUseCase(
                collections, favourites,
                object : MotionCollectionSource { // no recently viewed motions
                    // Both calls succeed and hold nothing, so GetLocalCollectionsUseCase gets no
                    // motions from this source and saves nowhere.
                    override suspend fun fetchMotions() = Result.success(emptyList<FeedCollectionItem.Motion>())
                    override suspend fun saveMotion(motion: FeedCollectionItem.Motion) = Result.success(Unit)
                },
                AppDispatchers(),
            ),
            results, TabBarV2Flags(config),
            SavedStateHandle(mapOf("source" to source, "isFromSimilarContent" to fromSimilar, "processingResultId" to resultId)),
        )

    /**
     * Closes this instance's in-memory database after each test.
     */
    @After
    fun stop() = db.close()

    /**
     * Returns the motions of the first collection, and an empty list while the state is not
     * HomeState.Content or that collection is not CollectionState.Content. This lets idleUntil {
     * motions(model).size == 5 } keep polling through loading instead of failing on a cast.
     */
    private fun motions(model: CategoryViewModel) =
        ((model.state.value as? HomeState.Content)?.collectionStates?.firstOrNull() as? CollectionState.Content)
            ?.items?.filterIsInstance<FeedCollectionItem.Motion>().orEmpty()

    /**
     * A deeplinked category loads five motions and keeps its id as selectedCategoryId. Clicking
     * the third motion gives exactly one effect, a carousel whose DisplayCarousel has that same
     * collection id.
     */
    @Test
    fun deeplinkedCategoryShowsTheBackendsMotionsAndOpensOneInTheCarousel() {
        val model = category(CollectionStartSource.Deeplink(190))
        // The effects list fills as the ViewModel emits. It is set up before any event, so the
        // click's effect is caught.
        val effects = effectsOf(model.effects)
        idleUntil { motions(model).size == 5 }
        assertEquals(190L, (model.state.value as HomeState.Content).selectedCategoryId)

        model.sendEvent(HomeEvent.OnMotionClicked(FeedAction.ContentClick(2, motions(model)[2])))
        idleUntil { effects.isNotEmpty() }
        val carousel = effects.single() as NavigationEvent.NavigateToCarouselScreen
        assertEquals(190L, (carousel.displayStrategy as DisplayStrategy.DisplayCarousel).collectionId)
    }

    /**
     * A category id the catalogue lacks yields one effect only, NavigateUp, and nothing else.
     */
    @Test
    fun unknownDeeplinkedCategoryClosesTheScreen() {
        val model = category(CollectionStartSource.Deeplink(999))
        val effects = effectsOf(model.effects)
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateUp), effects)
    }

    @Test
    fun proMotionFromSimilarContentOpensThePaywallForANonSubscriber() {
        // Stored under the key "r1", which is the resultId passed to category() below; the other
        // arguments are not read by this test's assertions.
        results.put("r1", ProcessingResult("r1", 10, 10, "file:///photo.jpg", emptyList(), false, 0))
        val model = category(CollectionStartSource.Deeplink(190), fromSimilar = true, resultId = "r1")
        val effects = effectsOf(model.effects)
        idleUntil { motions(model).size == 5 }
        // The assertions below need exactly one pro motion among the five, since pro.single()
        // throws otherwise, and at least one free motion, for free.first().
        val (free, pro) = motions(model).partition { !it.isPro }

        // For the unpaid user, clicking the pro motion opens the paywall with a ProMotion source.
        // The free motion's click then becomes the second effect: the animate screen, not the
        // carousel, because the screen was opened from similar content.
        model.sendEvent(HomeEvent.OnMotionClicked(FeedAction.ContentClick(0, pro.single())))
        idleUntil { effects.isNotEmpty() }
        assertTrue((effects.single() as NavigationEvent.NavigateToSubscriptionScreen).source is SubscriptionSource.ProMotion)

        model.sendEvent(HomeEvent.OnMotionClicked(FeedAction.ContentClick(0, free.first())))
        idleUntil { effects.size == 2 }
        assertTrue(effects[1] is NavigationEvent.NavigateToAnimateScreen)
    }

    @Test
    fun motionMadeFavouriteInTheCategoryIsListedAndRemovedOnTheFavouritesScreen() {
        val model = category(CollectionStartSource.Deeplink(190))
        idleUntil { motions(model).size == 5 }
        // Holds the motion as it was before the favourite click; its videoId is compared with the
        // favourites screen later.
        val motion = motions(model)[1]
        model.sendEvent(HomeEvent.AddToFavouriteClicked(FeedAction.FavouriteClick(motion)))
        // Waits for the state to reload with the second motion marked as favourite.
        idleUntil { motions(model)[1].isFavourite }
        // Animating it marks it viewed, which keeps it a favourite.
        runBlocking { RecentlyViewedMotionRepositoryImpl(ReadStateRepositoryImpl(db.motionDao()), mapper, AppDispatchers()).saveMotion(motion) }

        // Built only after the favourite is saved. It reads the shared favourites repository and
        // writes through the shared toggle.
        val screen = FavouritesViewModel(favourites, collections, toggle, analytics, TabBarV2Flags(config))
        idleUntil { screen.state.value is ContentState.DisplayContent }
        assertEquals(listOf(motion.videoId), (screen.state.value as ContentState.DisplayContent).content.map { it.videoId })

        screen.sendEvent(FavouritesEvent.RemoveFromFavourites((screen.state.value as ContentState.DisplayContent).content.single()))
        // After the only favourite is removed, the screen moves to ContentState.Error, and that is
        // the state the test waits for and asserts.
        idleUntil { screen.state.value == ContentState.Error }
        assertEquals(ContentState.Error, screen.state.value)
    }
}
