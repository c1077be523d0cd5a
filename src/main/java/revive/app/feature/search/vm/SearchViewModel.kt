/*
 * Drives a search screen by turning HomeEvent inputs into SearchUiState changes, one-off effects
 * and analytics calls. Typing runs debounced suggestion lookups, while a submitted query
 * (keyboard, suggestion, recent or trending) sets Progress, builds a fresh paginator for that
 * query and fires the page loader. The paginator's callbacks and the helper jobs are given this
 * view model, and loadSuggestions merges each new page into the shown results. The init block
 * subscribes to state for empty-state analytics, to recent searches for the suggestions flow, and
 * to collection changes to reload motions. The mutable pager is shared state: each non-blank
 * search replaces it and Scroll events read it.
 */
package revive.app.feature.search.vm

import androidx.lifecycle.viewModelScope
import app.presentation.base.BaseViewModel
import app.presentation.base.Tab
import feed.motion.repository.FeedCollectionRepository
import debounce.DebounceAction
import app.favourites2.ToggleFavouriteUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.Logger
import pagination.CollectionPaginator
import app.feature.tabbar.TabBarV2Flags
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.home.domain.model.FeedCollectionItem
import search.analytics.SearchAnalytics
import app.home.feed.HomeFeedRepository
import search2.SearchUseCase
import app.search.viewmodel.PaginationKey
import app.search.viewmodel.SearchType
import app.home.HomeEvent
import app.home.HomeNavigation
import app.search.viewmodel.ClearRecentSearchesJob
import app.search.viewmodel.CollectionStartAction
import app.search.viewmodel.FavoriteButtonClickedJob
import app.search.viewmodel.SearchActionCoroutine
import app.search.viewmodel.SearchMotionsLoader
import app.search.viewmodel.SearchStartEventProvider
import app.search.viewmodel.ContentStateUpdate
import app.search.viewmodel.EmptyStateProvider
import app.search.viewmodel.InitializeStateJob
import app.search.viewmodel.MotionClickedJob
import app.search.viewmodel.MotionsStateUpdate
import app.search.viewmodel.PaginatorCombineFunction
import app.search.viewmodel.PaginatorForQueryAction
import app.search.viewmodel.SearchErrorHandler
import app.search.viewmodel.TogglePlayCoroutine
import app.search.viewmodel.paginatorForQuery
import app.search.viewmodel.removeRecentRequest
import app.search.viewmodel.ShowEmptyAction
import app.search.viewmodel.ShowFailureAction
import app.home.SearchUiState
import search.SearchSuggestion
import home.collections.GetLocalCollectionsUseCase
import usecase.togglePlaying

/**
 * Starts in SearchUiState.Idle; appRemoteConfig is a plain constructor parameter, so it is read
 * only while initialising isRemoteEnabled.
 */
class SearchViewModel(
    val repository: HomeFeedRepository,
    val collectionRepository: FeedCollectionRepository,
    val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    private val getLocalCollectionsUseCase: GetLocalCollectionsUseCase,
    val searchUseCase: SearchUseCase,
    val searchAnalytics: SearchAnalytics,
    appRemoteConfig: TabBarV2Flags
) : BaseViewModel<SearchUiState, HomeEvent, HomeNavigation>(SearchUiState.Idle) {

    /**
     * Wraps repository::getSuggestions with a 250 ms window; its job is cancelled when the query
     * turns blank in SearchQueryChanged.
     */
    private val searchDebouncer = DebounceAction<String, Result<List<SearchSuggestion>>>(
        250L,
        repository::getSuggestions
    )

    /**
     * Null until the first non-blank search, replaced on each later one; Scroll does nothing while
     * it is null.
     */
    var pager: CollectionPaginator<PaginationKey, FeedCollectionItem.Motion>? =
        null

    /**
     * Holds the recent searches as SearchSuggestion values, fed by the observer in init; empty
     * until the repository first emits.
     */
    val suggestions = MutableStateFlow<List<SearchSuggestion>>(emptyList())

    /**
     * Zero-delay wrapper around SearchActionCoroutine; handleSearch invokes it after building a
     * pager and cancels its job on a blank search.
     */
    private val pageLoader = DebounceAction<Unit, Unit>(0L) {
        SearchActionCoroutine(this)()
    }

    val isRemoteEnabled = appRemoteConfig.isBottomTabBarV2Enabled

    init {
        sendEvent(HomeEvent.Startup)

        // distinctUntilChanged makes analytics see only moves into or out of Empty; Progress
        // followed by SearchResult maps to false twice and reports once.
        state
            .map { it is SearchUiState.Empty }
            .distinctUntilChanged()
            .onEach(searchAnalytics::onEmptyStateChanged)
            .launchIn(viewModelScope)

        // Each emission replaces the whole suggestions list rather than appending to it.
        repository.observeRecentSearches()
            .map { searches -> searches.map { SearchSuggestion(it.query) } }
            .onEach(suggestions::emit)
            .launchIn(viewModelScope)

        // Every collections emission reruns SearchMotionsLoader, whatever the emitted value is.
        collectionRepository.observeCollections()
            .onEach {
                SearchMotionsLoader(this)()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Appends a freshly loaded page to the shown results, or falls back to similar local
     * collections when there is nothing to show. It acts only in Progress or SearchResult, so a
     * page arriving after the query was cleared is dropped. Example: a SearchResult with 20
     * motions plus a page of 10 gives 30 motions for reorderMotions; Progress plus an empty page
     * gives the fallback.
     */
    suspend fun loadSuggestions(
        list: List<FeedCollectionItem.Motion>,
        targetCover: SearchType
    ) {
        val currentState = state.value
        if (currentState !is SearchUiState.Progress && currentState !is SearchUiState.SearchResult) {
            return
        }
        val results = if (currentState is SearchUiState.SearchResult) {
            currentState.motions
        } else {
            emptyList()
        }

        // Existing results come first and the new page after them, so earlier pages keep their
        // order in the list passed on.
        val motions = listOf(results, list).flatten()
        // getOrElse turns a failed lookup into an empty list and take(5) caps it, so
        // ContentStateUpdate receives between 0 and 5 items.
        if (motions.isEmpty()) {
            // Nothing found: offer similar local collections instead
            val items =
                getLocalCollectionsUseCase.invoke(GetLocalCollectionsUseCase.CollectionMode.Similar)
                    .getOrElse { emptyList() }
                    .take(5)

            setState(ContentStateUpdate(items, targetCover, this))
            return
        }

        val items = collectionRepository.reorderMotions(
            motions = motions,
        )

        setState(MotionsStateUpdate(items, targetCover, this))
    }

    override suspend fun handleEvent(event: HomeEvent) {
        when (event) {
            HomeEvent.Load -> {
                // The source is fixed from the state at the moment of Load, so a later change to
                // or from Empty does not update it.
                searchAnalytics.source =
                    when (state.value is SearchUiState.Empty) {
                        true -> ReviveAnalytics.ScreenSource.EMPTY_SEARCH
                        false -> ReviveAnalytics.ScreenSource.SEARCH
                    }
            }

            is HomeEvent.Pause -> {

                setEffect(EmptyStateProvider)
            }

            is HomeEvent.SearchQueryChanged -> {
                val query = event.searchQuery
                when {
                    // A blank query shows recent and trending searches, keeping the typed blank
                    // text in the state.
                    query.isBlank() -> {
                        searchDebouncer.job?.cancel()
                        setState {
                            SearchUiState.RecentSearches(
                                query,
                                recentSearches,
                                trendingSearches
                            )
                        }
                    }

                    else -> viewModelScope.launch {
                        // The field shows the state's query, so the query is set before the lookup.
                        setState { withSuggestions(query, (this as? SearchUiState.DisplaySuggestions)?.searchSuggestions.orEmpty()) }
                        // Only a successful lookup updates the list; on failure the state keeps
                        // the new query with the previous suggestions.
                        searchDebouncer.invoke(query)
                            .onSuccess { found ->
                                setState { withSuggestions(query, found) }
                            }
                    }
                }
            }

            is HomeEvent.SearchClick -> {
                // Each search path passes its own SearchType, which reaches
                // PaginatorForQueryAction through handleSearch.
                handleSearch(
                    search = event.searchQuery,
                    targetCover = SearchType.KEYBOARD
                )
            }

            is HomeEvent.SuggestionClick -> {
                handleSearch(
                    search = event.suggestion,
                    targetCover = SearchType.SUGGESTED
                )
            }

            is HomeEvent.ClearSearch -> {
                // Analytics are recorded at once, before the clearing job runs in its own
                // coroutine.
                searchAnalytics.trackClearAll()
                viewModelScope.launch {
                    ClearRecentSearchesJob(this@SearchViewModel).run()
                }
            }

            is HomeEvent.FavoriteButtonClicked -> viewModelScope.launch {
                FavoriteButtonClickedJob(this@SearchViewModel, event.motion).run()
            }

            is HomeEvent.MotionClicked -> viewModelScope.launch {
                MotionClickedJob(this@SearchViewModel, event.motion).run()
            }

            is HomeEvent.RecentRequestSelected -> handleSearch(
                event.request,
                SearchType.RECENT
            )

            is HomeEvent.RemoveRequestClicked -> {
                // Tracked synchronously; removal of the stored request happens afterwards in a
                // coroutine.
                searchAnalytics.trackClearQuery(event.request)
                viewModelScope.launch {
                    removeRecentRequest(event.request)
                }
            }

            is HomeEvent.Startup -> {
                viewModelScope.launch {
                    InitializeStateJob(this@SearchViewModel).run(this)
                }
            }

            is HomeEvent.Scroll -> {
                // Loads the next page only when the pager's next key has a non-empty cursor; a
                // null pager, a null key or a null or "" cursor all return early.
                val currentKey = pager?.nextKey
                currentKey
                    ?.takeIf { !it.cursor.isNullOrEmpty() } ?: return
                Logger.debug("loading next page, currentKey: ${pager?.nextKey}")
                pager?.loadNext()
            }

            is HomeEvent.TrendingSearchSelected ->
                handleSearch(
                    search = event.trendingSearch.value,
                    targetCover = SearchType.TRENDING
                )

            is HomeEvent.PlayClicked -> {
                // The repository update and the play toggle run in a coroutine, while the state
                // change below is applied right away.
                viewModelScope.launch {
                    collectionRepository.updateMotion(event.motion)
                    TogglePlayCoroutine(this@SearchViewModel, event.motion)()
                }
                // In Empty, tapping the item already playing clears currentlyPlayingItem and any
                // other item replaces it; in SearchResult, togglePlaying rebuilds the motions
                // list.
                val newState = when (val curState = state.value) {
                    is SearchUiState.Empty -> curState.copy(
                        currentlyPlayingItem = if (event.motion.isSameItem(
                                curState.currentlyPlayingItem
                            )
                        ) null else event.motion
                    )

                    is SearchUiState.SearchResult -> curState.copy(
                        motions = togglePlaying(curState.motions, event.motion)
                    )

                    else -> {
                        // Returns from handleEvent with no state change, but the coroutine
                        // launched above still runs.
                        return
                    }
                }
                setState { newState }
            }

            is HomeEvent.CoverClick -> {
                // The start source carries both the cover id and its collection id.
                val cover = CollectionStartSource.Cover(event.cover.coverId, event.cover.coverCollectionId)
                searchAnalytics.trackCoverClick(event.cover)

                setEffect(CollectionStartAction(cover, this@SearchViewModel))
            }

            is HomeEvent.SeeAllClick -> {
                val collection = CollectionStartSource.Collection(event.category.id)
                searchAnalytics.trackSeeAllClick(event.category)
                setEffect(SearchStartEventProvider(collection, this@SearchViewModel))
            }

            HomeEvent.Tap -> {
                // Records a category open with this fixed label, then emits ShowFailureAction.
                searchAnalytics.trackCategoryOpen("voiceover")
                setEffect(ShowFailureAction)
            }

            is HomeEvent.MenuItemClicked -> {
                // Only HomeTab emits an effect; the other tab branches do nothing.
                when (event.menuItem) {
                    is Tab.HomeTab -> setEffect(ShowEmptyAction)
                    // Until FavouritesScreenDestination and ProfileScreenDestination build, these two
                    // tabs stay put; then: setEffect(ShowErrorFromFetchAction), setEffect(ShowErrorFromLoadAction).
                    is Tab.FavoritesTab -> Unit
                    is Tab.ProfileTab -> Unit
                    is Tab.SearchTab -> Unit
                }
            }

            else -> {}
        }
    }

    /**
     * A blank search cancels the page loader and shows recent and trending searches. Otherwise it
     * shows Progress, builds a new paginator for the query and starts the loader.
     */
    private fun handleSearch(search: String, targetCover: SearchType) {
        if (search.isBlank()) {
            pageLoader.job?.cancel()
            setState {
                SearchUiState.RecentSearches(
                    search,
                    recentSearches,
                    trendingSearches
                )
            }
            return
        }
        viewModelScope.launch {
            setState {
                SearchUiState.Progress(
                    search,
                    recentSearches,
                    trendingSearches
                )
            }
            // Assigning a new paginator drops the previous one, so Scroll reads only this query's
            // keys. The first key has a null cursor.
            pager = CollectionPaginator(
                initialKey = PaginationKey(search, null),
                onRequest = {
                    paginatorForQuery(it)
                },
                getNextKey = { paginator, page -> PaginatorCombineFunction()(paginator, page) },
                onSuccess = { items, key ->
                    PaginatorForQueryAction(this@SearchViewModel, targetCover)(items, key)
                },
                onError = {
                    SearchErrorHandler(this@SearchViewModel)(it)
                },
                onLoadUpdated = {}
            )
            // Runs only after the pager for this query has been assigned.
            pageLoader.invoke(Unit)
        }
    }
}
