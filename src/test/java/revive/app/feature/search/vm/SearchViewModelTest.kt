package revive.app.feature.search.vm

import analytics.RecordingTracker
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.billing.testBilling
import app.collection.data.ReadStateRepositoryImpl
import app.collection2.collectionRepository
import app.config.UnfetchedRemoteConfig
import app.coroutines.AppDispatchers
import app.data.animate.SearchSnapshot
import app.favourites.FavouritesLocalDataSourceImpl
import app.favourites2.ToggleFavouriteUseCase
import app.feature.tabbar.TabBarV2Flags
import app.flags.RemoteFlags
import app.home.HomeEvent
import app.home.HomeNavigation
import app.home.SearchUiState
import app.home.feed.SearchRepositoryImpl
import app.search.viewmodel.SearchType
import favourites.FavouritesRepositoryImpl
import home.collections.GetLocalCollectionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import looper.idleUntil
import mapper.MotionMapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import recent.repository.RecentlyViewedMotionRepositoryImpl
import recent.search.data.RecentSearchLocalSourceImpl
import revive.app.db.inMemoryDatabase
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import search.analytics.SearchAnalytics
import search.datasource.SearchGrpcDataSource
import search2.SearchUseCase
import searchmapper.SearchSnapshotMapper
import standin.backend.BackendRule

/** Search (job 9) through the real view model, Room in memory and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule val standIn = BackendRule()
    private val channel = standIn.channel
    private val db = inMemoryDatabase()
    private val tracker = RecordingTracker()
    /**
     * Collects every navigation effect from every view model the test builds, in order of
     * emission.
     */
    private val effects = mutableListOf<HomeNavigation>()

    /** The screen's view model as the object graph builds it, for an unpaid user. */
    private fun viewModel(): SearchViewModel {
        val config = UnfetchedRemoteConfig
        val flags = RemoteFlags(config)
        val mapper = MotionMapper(flags)
        val dispatchers = AppDispatchers()
        val collections = collectionRepository(db, channel)
        val favourites = FavouritesRepositoryImpl(FavouritesLocalDataSourceImpl(db.motionDao()), mapper, dispatchers)
        val billing = testBilling()
        val search = SearchRepositoryImpl(
            RecentSearchLocalSourceImpl(db.searchHistoryDao(), SearchSnapshotMapper()), dispatchers,
            SearchGrpcDataSource(channel), billing, flags, mapper, SearchSnapshot(),
        )
        val recentlyViewed = RecentlyViewedMotionRepositoryImpl(ReadStateRepositoryImpl(db.motionDao()), mapper, dispatchers)
        return SearchViewModel(
            search, collections, ToggleFavouriteUseCase(collections, favourites, dispatchers),
            GetLocalCollectionsUseCase(collections, favourites, recentlyViewed, dispatchers),
            SearchUseCase(search, favourites, dispatchers),
            SearchAnalytics(tracker.analytics(context), collections), TabBarV2Flags(config),
        ).also { model -> CoroutineScope(Dispatchers.Unconfined).launch { model.effects.collect { effects += it } } }
    }

    @After
    fun stop() = db.close()

    @Test
    fun queryShowsMotionsIsKeptAsRecentAndTheTappedMotionOpens() {
        val model = viewModel()
        idleUntil { model.state.value.trendingSearches.isNotEmpty() }
        assertEquals("music", model.state.value.trendingSearches.first().value)

        // Picking a trending search runs it as a query. The result must list both matching motions
        // and log a successful query.
        model.sendEvent(HomeEvent.TrendingSearchSelected(model.state.value.trendingSearches.first()))
        idleUntil { model.state.value is SearchUiState.SearchResult }
        val result = model.state.value as SearchUiState.SearchResult
        assertEquals(listOf("Happy dance", "Sing along"), result.motions.map { it.subtitle })
        assertTrue("search_query_success" in tracker.events)

        model.sendEvent(HomeEvent.FavoriteButtonClicked(result.motions[0]))
        // A favourite toggle goes through Room and back into the state, so the test waits for the
        // first motion to be marked.
        idleUntil { (model.state.value as SearchUiState.SearchResult).motions[0].isFavourite }
        assertTrue((model.state.value as SearchUiState.SearchResult).motions[0].isFavourite)

        model.sendEvent(HomeEvent.MotionClicked(result.motions[1]))
        // Tapping the second motion opens the carousel. It carries the query and a single cached
        // item to display.
        idleUntil { effects.last() is HomeNavigation.OpenCarouselScreen }
        val open = effects.last() as HomeNavigation.OpenCarouselScreen
        assertEquals("music", open.searchQuery)
        assertTrue(open.displayStrategy is DisplayStrategy.DisplaySingleCached)

        // Opening the screen again lists the query among the recent searches; "clear all" (once the
        // screen has loaded: its trending searches come after the recent ones) empties them.
        val reopened = viewModel()
        idleUntil { reopened.state.value.recentSearches.isNotEmpty() && reopened.state.value.trendingSearches.isNotEmpty() }
        assertEquals(listOf("music"), reopened.state.value.recentSearches)
        reopened.sendEvent(HomeEvent.ClearSearch)
        // The test waits for both the stored history and the state to be empty, because clearing
        // reaches the database and the screen separately.
        idleUntil { db.searchHistoryDao().getAll().isEmpty() && reopened.state.value.recentSearches.isEmpty() }
        assertEquals(emptyList<String>(), reopened.state.value.recentSearches)
        assertTrue("search_history_clear_tap" in tracker.events)
    }

    @Test
    fun queryWithoutMatchesShowsTheEmptyState() {
        val model = viewModel()
        // A typed query with no matches ends in Empty, which keeps the query and records the
        // search as coming from the keyboard.
        model.sendEvent(HomeEvent.SearchClick("pizza"))
        idleUntil { model.state.value is SearchUiState.Empty }

        val empty = model.state.value as SearchUiState.Empty
        assertEquals("pizza", empty.searchQuery)
        assertEquals(SearchType.KEYBOARD, empty.type)
    }

    @Test
    fun failedSearchShowsTheErrorAndFallsBackToRecentSearches() {
        val model = viewModel()
        // The test waits for the first state to settle before stopping the backend, so only the
        // search call itself fails.
        idleUntil { model.state.value is SearchUiState.RecentSearches }
        standIn.backend.stop()

        model.sendEvent(HomeEvent.SearchClick("music"))
        // A failed search emits Dismiss. The state falls back to recent searches but keeps "music"
        // as the query.
        idleUntil { effects.lastOrNull() == HomeNavigation.Dismiss }
        assertEquals(HomeNavigation.Dismiss, effects.last())
        assertTrue(model.state.value is SearchUiState.RecentSearches)
        assertEquals("music", model.state.value.searchQuery)
    }

    @Test
    fun typingShowsSuggestionsAndBackClosesTheScreen() {
        val model = viewModel()
        model.sendEvent(HomeEvent.SearchQueryChanged("si"))
        // The cast is null-safe because the state passes through other types before the
        // suggestions arrive.
        idleUntil { (model.state.value as? SearchUiState.DisplaySuggestions)?.searchSuggestions.orEmpty().isNotEmpty() }
        val suggestions = model.state.value as SearchUiState.DisplaySuggestions
        assertEquals("si", suggestions.searchQuery)
        assertTrue(suggestions.searchSuggestions.any { it.value == "sing" })

        // Opening asks for the keyboard's focus (Refresh); the back button closes the screen.
        model.sendEvent(HomeEvent.Pause)
        // Exactly two effects are expected, and they must arrive in order: first Refresh, then
        // Close.
        idleUntil { effects.size == 2 }
        assertEquals(listOf(HomeNavigation.Refresh, HomeNavigation.Close), effects)
    }
}
