package revive.app.feature.category

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.animation.AnimationUsageCounter
import app.billing.AppBillingClientImpl
import app.billing.TestBillingClient
import app.billing.noProductIds
import app.collection.local.CollectionLocalDataSourceImpl
import app.collection.local.NewMotionsDataSourceImpl
import app.collection2.CollectionRepositoryImpl
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.favourites.FavouritesLocalDataSourceImpl
import app.favourites2.ToggleFavouriteUseCase
import app.feature.tabbar.TabBarV2Flags
import app.flags.RemoteFlags
import app.home.event.ContentState
import app.home.event.FeedAction as FavouritesEvent
import app.lifecycle.AppLifecycleObserver
import app.lifecycle.AppState
import app.memcache.LruKeyValueCache
import app.tracking.Tracker
import billing.PurchaseMapper
import com.google.firebase.FirebaseApp
import favourites.FavouritesRepositoryImpl
import grpcchannel.GrpcChannelFactory
import grpcchannel.NoHeaders
import home.collections.GetLocalCollectionsUseCase
import home.favourites.UpdateOldFavourites
import home.presentation.CollectionState
import home.presentation.HomeEvent
import home.presentation.HomeState
import home.presentation.NavigationEvent
import home.remote.CollectionRemoteDataSourceImpl
import home.remote.MotionRemoteDataSourceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.SharedPrefsStore
import app.collection.MotionCollectionSource
import remoteconfig.AppRemoteConfigImpl
import revive.app.db.ReviveDatabase
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import standin.backend.BackendServer
import java.util.concurrent.TimeUnit

/** Jobs 7 and 10: the category pager and the favourites screen through their real ViewModels. */
@RunWith(RobolectricTestRunner::class)
class CategoryFavouritesViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val backend = BackendServer().start()
    private val channel = run {
        System.setProperty(GrpcChannelFactory.PORT_PROPERTY, backend.port.toString())
        GrpcChannelFactory.create(NoHeaders, context)
    }
    private val db = Room.inMemoryDatabaseBuilder(context, ReviveDatabase::class.java).allowMainThreadQueries().build()
    private val config = UnfetchedRemoteConfig
    private val mapper = MotionMapper(RemoteFlags(config))
    private val prefs = SharedPrefsStore(context)
    private val local = CollectionLocalDataSourceImpl(
        db.layoutCollectionDao(), db.motionDao(), db.motionActorDao(), db.coverDao(),
        db.savedClipDao(), db.collectionCrossRefDao(), prefs, db, db.introPreconfiguredDao(), db.introDao(),
    )
    private val motionsRemote = MotionRemoteDataSourceImpl(channel)
    private val collections = CollectionRepositoryImpl(
        local, NewMotionsDataSourceImpl(db.newMotionsInfoDao(), AppRemoteConfigImpl(config)),
        CollectionRemoteDataSourceImpl(channel), motionsRemote, AppDispatchers(),
        object : AppLifecycleObserver {
            override fun observeState() = MutableStateFlow<AppState?>(null)
        },
        AppRemoteConfigImpl(config), RemoteFlags(config), mapper,
        UpdateOldFavourites(db.oldFavouritesDao(), db.motionDao(), motionsRemote, local),
        AnimationUsageCounter(prefs), AppCoroutineScope(AppDispatchers()),
    )
    private val favourites = FavouritesRepositoryImpl(FavouritesLocalDataSourceImpl(db.motionDao()), mapper, AppDispatchers())
    private val toggle = ToggleFavouriteUseCase(collections, favourites, AppDispatchers())
    private val results = LruKeyValueCache<String, ProcessingResult>()
    private val analytics = run {
        FirebaseApp.initializeApp(context)
        ReviveAnalytics(Analytics(context, object : Tracker {
            override fun track(eventName: String, attributes: LinkedHashMap<String, Any?>, attributionData: Map<String, String>) = Unit
        }))
    }

    /** Unpaid: the billing client publishes no entitlement. */
    private fun category(source: CollectionStartSource, fromSimilar: Boolean = false, resultId: String? = null) =
        CategoryViewModel(
            collections, AppBillingClientImpl(TestBillingClient(null), noProductIds, PurchaseMapper()), analytics, toggle,
            GetLocalCollectionsUseCase(
                collections, favourites,
                object : MotionCollectionSource { // no recently viewed motions
                    override suspend fun fetchMotions() = Result.success(emptyList<FeedCollectionItem.Motion>())
                    override suspend fun saveMotion(motion: FeedCollectionItem.Motion) = Result.success(Unit)
                },
                AppDispatchers(),
            ),
            results, TabBarV2Flags(config),
            SavedStateHandle(mapOf("source" to source, "isFromSimilarContent" to fromSimilar, "processingResultId" to resultId)),
        )

    @After
    fun stop() {
        db.close()
        channel.shutdownNow()
        backend.stop()
        System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(400) {
            if (condition()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    private fun <T> effectsOf(flow: kotlinx.coroutines.flow.Flow<T>) =
        mutableListOf<T>().also { list -> CoroutineScope(Dispatchers.Unconfined).launch { flow.collect { list += it } } }

    private fun motions(model: CategoryViewModel) =
        ((model.state.value as? HomeState.Content)?.collectionStates?.firstOrNull() as? CollectionState.Content)
            ?.items?.filterIsInstance<FeedCollectionItem.Motion>().orEmpty()

    @Test
    fun deeplinkedCategoryShowsTheBackendsMotionsAndOpensOneInTheCarousel() {
        val model = category(CollectionStartSource.Deeplink(190))
        val effects = effectsOf(model.effects)
        idleUntil { motions(model).size == 5 }
        assertEquals(190L, (model.state.value as HomeState.Content).selectedCategoryId)

        model.sendEvent(HomeEvent.OnMotionClicked(FeedAction.ContentClick(2, motions(model)[2])))
        idleUntil { effects.isNotEmpty() }
        val carousel = effects.single() as NavigationEvent.NavigateToCarouselScreen
        assertEquals(190L, (carousel.displayStrategy as DisplayStrategy.DisplayCarousel).collectionId)
    }

    @Test
    fun unknownDeeplinkedCategoryClosesTheScreen() {
        val model = category(CollectionStartSource.Deeplink(999))
        val effects = effectsOf(model.effects)
        idleUntil { effects.isNotEmpty() }
        assertEquals(listOf<NavigationEvent>(NavigationEvent.NavigateUp), effects)
    }

    @Test
    fun proMotionFromSimilarContentOpensThePaywallForANonSubscriber() {
        results.put("r1", ProcessingResult("r1", 10, 10, "file:///photo.jpg", emptyList(), false, 0))
        val model = category(CollectionStartSource.Deeplink(190), fromSimilar = true, resultId = "r1")
        val effects = effectsOf(model.effects)
        idleUntil { motions(model).size == 5 }
        val (free, pro) = motions(model).partition { !it.isPro }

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
        val motion = motions(model)[1]
        model.sendEvent(HomeEvent.AddToFavouriteClicked(FeedAction.FavouriteClick(motion)))
        idleUntil { motions(model)[1].isFavourite }

        val screen = FavouritesViewModel(favourites, collections, toggle, analytics, TabBarV2Flags(config))
        idleUntil { screen.state.value is ContentState.DisplayContent }
        assertEquals(listOf(motion.videoId), (screen.state.value as ContentState.DisplayContent).content.map { it.videoId })

        screen.sendEvent(FavouritesEvent.RemoveFromFavourites((screen.state.value as ContentState.DisplayContent).content.single()))
        idleUntil { screen.state.value == ContentState.Error }
        assertEquals(ContentState.Error, screen.state.value)
    }
}
