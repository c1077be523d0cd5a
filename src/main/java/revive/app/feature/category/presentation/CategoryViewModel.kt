/*
 * Drives a category screen that shows several category collections as pages the user can swipe
 * between or jump to by title. handleEvent turns UI events into either a new HomeState through
 * setState or a one-shot navigation effect through setEffect. updateCategoryState builds the
 * Content state from a list of categories and, for categories that arrive without items, starts
 * their first page load. Each category gets one CollectionPaginator, created on first use and kept
 * in motionStates. Lookups by id go through collectionsById and throw when the id is absent, so a
 * category must be registered there before any event or load refers to it.
 */
package revive.app.feature.category.presentation

import app.presentation.base.BaseViewModel
import app.presentation.base.Tab
import app.memcache.KeyValueCache
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.views.CollectionItemEvent
import app.billing.AppBilling
import home.presentation.CollectionState
import home.presentation.HomeEvent
import home.presentation.HomeState
import home.presentation.NavigationEvent
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.feature.lanvavel.LanvaVel
import app.feature.tabbar.TabBarV2Flags
import app.destinations.CategoryScreenDestination
import app.destinations.FavouritesScreenDestination
import app.destinations.ProfileScreenDestination
import app.destinations.SearchScreenDestination
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import pagination.CollectionPaginator
import pagination.BooleanNoOp
import app.analytics.properties.CategoryAnalyticProperty
import app.favourites2.ToggleFavouriteUseCase
import home.collections.GetLocalCollectionsUseCase
import home.collections.togglePlay
import app.home.category.Category
import feed.motion.repository.FeedCollectionRepository
import app.category.screen.CollectionPaginatorLoader
import app.category.screen.CreateCollectionPaginatorErrorHandler
import app.category.screen.PaginatorMotionFilter
import app.category.screen.PaginatorResultMapper
import app.category.screen.SubscriptionActionFactory
import app.category.screen.loadNextPage
import app.category.screen.onScreenEnter

class CategoryViewModel(
    internal val collectionRepository: FeedCollectionRepository,
    internal val billingClient: AppBilling,
    internal val analytics: ReviveAnalytics,
    private val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    internal val getLocalCollectionsUseCase: GetLocalCollectionsUseCase,
    private val processingResultsCache: KeyValueCache<String, ProcessingResult>,
    appRemoteConfig: TabBarV2Flags,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<HomeState, HomeEvent, NavigationEvent>(HomeState.Initial) {

    /**
     * Navigation arguments for this screen, read once from the SavedStateHandle; source,
     * isFromSimilarContent and processingResultId all come from here.
     */
    internal val arguments = CategoryScreenDestination.argsFrom(savedStateHandle)

    /**
     * This class only reads the map; getCollectionById throws NullPointerException for an id that
     * has no entry.
     */
    internal val collectionsById = mutableMapOf<Long, Category>()

    /**
     * One paginator per category id, so the cursor and loaded pages of a category survive repeated
     * getCarouselState calls.
     */
    private val motionStates = mutableMapOf<Long, CollectionPaginator<String?, FeedCollectionItem>>()

    /**
     * Read once at construction, so a later flag change does not affect this instance.
     */
    val isTabBarV2Enabled = appRemoteConfig.isBottomTabBarV2Enabled

    init {
        // Launched in viewModelScope, so the entry work is cancelled if the view model is cleared
        // before it finishes.
        viewModelScope.launch { onScreenEnter(arguments.source) }
    }

    /**
     * The !! makes an unknown id fail with NullPointerException instead of returning null.
     */
    fun getCollectionById(categoryId: Long) = collectionsById[categoryId]!!

    fun getCarouselState(
        category: Category,
    ): CollectionPaginator<String?, FeedCollectionItem> {
        // getOrPut builds the paginator only on the first request for an id. Later calls return
        // the same instance even if the Category in collectionsById has since been replaced.
        return motionStates.getOrPut(category.id) {
            val collection = getCollectionById(category.id)
            // Starts from the category's nextCursor. A null key is turned into an empty string
            // before it reaches the loader and the motion filter, so a null cursor is requested as
            // "".
            CollectionPaginator(
                initialKey = collection.nextCursor,
                onRequest = { key -> CollectionPaginatorLoader(collection, this)(key.orEmpty()) },
                getNextKey = { paginator, page -> PaginatorResultMapper()(paginator, page) as String? },
                onSuccess = { page, key -> PaginatorMotionFilter(collection, this)(page, key.orEmpty()) },
                onError = { error -> CreateCollectionPaginatorErrorHandler(this, collection)(error) },
                onLoadUpdated = BooleanNoOp,
            )
        }
    }

    /**
     * Takes a snapshot of state once; some branches below read state.value again instead of using
     * that snapshot.
     */
    override suspend fun handleEvent(event: HomeEvent) {
        val currentState = state.value
        when (event) {
            is HomeEvent.OnPlayClicked -> {
                // One item plays at a time.
                if (currentState !is HomeState.Content) return
                // A play click is ignored unless content is shown. Otherwise it rewrites items
                // through toggleFavourite, which applies togglePlay.
                toggleFavourite(event.action.motion)
            }

            is HomeEvent.LoadNextPage -> {
                // Launched separately so handleEvent returns without waiting for the page to load.
                viewModelScope.launch {
                    loadNextPage(this@CategoryViewModel, event.collectionId)
                }
            }

            is HomeEvent.OnSubscriptionResult -> {
                val content = state.value as? HomeState.Content
                if (content != null) {
                    // Outside the Content state the subscription result is dropped rather than
                    // stored.
                    setState { content.copy(isProUser = event.didUserSubscribed) }
                }
            }

            is HomeEvent.OnMotionClicked -> {
                // check is similar content
                if (arguments.isFromSimilarContent) {
                    // From similar content, a motion click goes to the processing-result flow and
                    // never opens the carousel.
                    handleSimilarMotionClick(event.action.motion)
                    return
                }
                openDisplayStrategy(event.action.motion, event.action.position)
            }

            is HomeEvent.OnPreconfiguredAction -> {
                // A preconfigured item opens at position 0, because the event carries no position.
                when (event.action) {
                    is CollectionItemEvent.ClickEvent -> openDisplayStrategy(event.action.introPreconfigured, 0)
                    is CollectionItemEvent.TogglePlayEvent -> toggleFavourite(event.action.introPreconfigured)
                }
            }

            is HomeEvent.AddToFavouriteClicked -> {
                handleAddToFavouriteClick(event.action.motion)
            }

            is HomeEvent.CategoriesScrolled -> {
                val content = state.value as? HomeState.Content
                if (content != null) {
                    //only scroll if the item exists
                    val categoryState = content.collectionStates.getOrNull(event.scrollDirection.to)
                    // getOrNull yields null for an index past either end, so an overscroll records
                    // no analytics and changes no selection.
                    if (categoryState != null) {
                        val selectedCategory = getCollectionById(categoryState.id)
                        // The page-open event is recorded before the selection changes, using the
                        // category at the target index.
                        analytics.trackPageOpen(
                            "swipe",
                            CategoryAnalyticProperty(selectedCategory),
                        )
                        selectItem(event.scrollDirection.to)
                    }
                }
            }

            is HomeEvent.TitleClick -> {
                // Both lookups return early when the state is not Content. indexOf gives -1 for an
                // unknown title, and the range check below then rejects it.
                val index = (state.value as? HomeState.Content)?.collectionTitles?.indexOf(event.title) ?: return
                val size = (state.value as? HomeState.Content)?.collectionStates?.size ?: return
                //only scroll if the item exists
                if (index in 0 until size) {
                    selectItem(index)
                }
            }

            is HomeEvent.MenuItemClicked -> {
                // The home tab goes up the back stack instead of opening a new destination.
                val navigationEvent = when (event.menuItem) {
                    is Tab.FavoritesTab -> NavigationEvent.NavigateToScreen(FavouritesScreenDestination)
                    is Tab.ProfileTab -> NavigationEvent.NavigateToScreen(ProfileScreenDestination)
                    is Tab.SearchTab -> NavigationEvent.NavigateToScreen(SearchScreenDestination)
                    is Tab.HomeTab -> NavigationEvent.NavigateUp
                }
                setEffect { navigationEvent }
            }

            HomeEvent.BackClicked -> {
                // The back press is recorded with the fixed value "voiceover" before the
                // navigation effect is emitted.
                analytics.trackCategoryPageOpen("voiceover")
                setEffect {
                    NavigationEvent.NavigateBack
                }
            }

            is HomeEvent.UnlockClick -> {
                // Passes the factory object itself to setEffect, built from the event's
                // subscription source.
                setEffect(SubscriptionActionFactory(event.source))
            }

            else -> {}
        }

    }

    /**
     * The use case returns a Result. On success, the state is read after the call returns, so the
     * update applies to the latest state. The return inside onSuccess exits the whole function
     * when content is not shown. On failure, only an analytics error is recorded.
     */
    suspend fun handleAddToFavouriteClick(motion: FeedCollectionItem.Motion): Unit {
        toggleFavouriteUseCase(motion)
            .onSuccess { isFavourite ->
                val categoryState = state.value as? HomeState.Content ?: return
                // update motion items
                val updatedStateList = categoryState.collectionStates.map { collectionState ->
                    if (collectionState is CollectionState.Content && collectionState.id == motion.collectionId) {
                        // set the new favourite state on the clicked motion
                        val updatedItems = collectionState.items.map { item ->
                            if (item is FeedCollectionItem.Motion && item.itemId == motion.itemId) {
                                // Only the motion with the same itemId inside the clicked motion's
                                // collection gets the new flag; the same item in other collections
                                // is left as it was.
                                item.copy(isFavourite = isFavourite)
                            } else {
                                item
                            }
                        }
                        collectionState.copy(items = updatedItems)
                    } else {
                        collectionState
                    }
                }
                // update state
                setState { categoryState.copy(collectionStates = updatedStateList) }
            }
            .onFailure { analytics.trackGeneralError(null, it) }
    }

    /**
     * Stores the category title as the detailed source before navigating, so that source is
     * recorded for whatever opens next.
     */
    fun openDisplayStrategy(item: FeedCollectionItem, index: Int) {
        val category = getCollectionById(item.collectionId)
        analytics.savedData.sourceDetailed = category.title
        val contentItem = when (item) {
            is FeedCollectionItem.IntroPreconfigured -> DisplayStrategy.DisplayPreconfigured(item.itemId)
            is FeedCollectionItem.Motion -> {
                // The carousel starts from the paginator's current nextKey and the clicked
                // position, so it can keep paging where this list stopped. Calling
                // getCarouselState here creates the paginator if none exists yet.
                DisplayStrategy.DisplayCarousel(
                    category.id,
                    getCarouselState(category).nextKey,
                    index,
                )
            }
            is FeedCollectionItem.Cover -> {
                timber.log.Timber.e("click on cover not handled")
                // A cover click only logs an error and emits no navigation.
                return
            }
        }
        setEffect { NavigationEvent.NavigateToCarouselScreen(contentItem) }
    }

    /**
     * Unlike handleAddToFavouriteClick, this applies togglePlay to every Content collection, not
     * only the item's own. Loading and other collection states pass through unchanged.
     */
    fun toggleFavourite(item: FeedCollectionItem) {
        val categoryState = state.value as? HomeState.Content ?: return
        // update motion items
        val updatedStateList = categoryState.collectionStates.map { category ->
            when (category) {
                is CollectionState.Content -> {
                    // update so all motion items get the isFavourite state changed
                    val items = category.items.togglePlay(item)
                    category.copy(items = items)
                }

                else -> category
            }
        }
        // update state
        setState { categoryState.copy(collectionStates = updatedStateList) }
    }

    suspend fun handleSimilarMotionClick(motion: FeedCollectionItem.Motion) {
        val resultId = arguments.processingResultId ?: return
        // Without a result id in the arguments or a cached result for it, the click returns
        // silently with no navigation.
        val result = processingResultsCache.get(resultId) as? ProcessingResult ?: return
        val category = getCollectionById(motion.collectionId)
        analytics.savedData.sourceDetailed = category.title
        val isPaywallRequired = coroutineScope {
            motion.isPro && !billingClient.hasActiveSubscription()
        }

        // The paywall check wins over everything else, so a pro motion for a non-subscriber always
        // opens the subscription screen. After that the face count picks the route: 2 or more
        // faces go to NavigateToRennoRel, 0 or 1 face goes to NavigateToAnimateScreen.
        if (isPaywallRequired) {
            val source = SubscriptionSource.ProMotion(
                id = motion.itemId,
                title = motion.title,
                categoryId = category.id,
                categoryTitle = category.title
            )
            setEffect { NavigationEvent.NavigateToSubscriptionScreen(source) }
        } else if (result.faces.size > 1) {
            setEffect {
                // When reached through handleEvent, isFromSimilarContent is already true, so tool
                // is ChangeSound in both branches.
                NavigationEvent.NavigateToRennoRel(
                    actorsCount = motion.actors.size,
                    motionId = motion.itemId,
                    collectionId = motion.collectionId,
                    background = Uri.parse(result.imagePath),
                    processingResultId = resultId,
                    tool = if (arguments.isFromSimilarContent) LanvaVel.ChangeSound else null,
                )
            }
        } else {
            setEffect {
                NavigationEvent.NavigateToAnimateScreen(
                    actorsCount = motion.actors.size,
                    motionId = motion.itemId,
                    collectionId = motion.collectionId,
                    background = Uri.parse(result.imagePath),
                    processingResultId = resultId,
                    tool = if (arguments.isFromSimilarContent) LanvaVel.ChangeSound else null,
                )
            }
        }
    }

    /**
     * Replaces the whole state with a fresh Content. Earlier favourite or play changes to items
     * therefore do not carry over unless they are in the given categories.
     */
    internal suspend fun updateCategoryState(
        categories: List<Category>,
        selectedCategoryId: Long,
    ) {
        // The subscription status is fetched before the state is built, so isProUser reflects the
        // status at the time of this call.
        val isSubscribed = billingClient.hasActiveSubscription()

        val newItems = categories.map { category -> category.toListItem() }

        setState {
            HomeState.Content(
                isProUser = isSubscribed,
                selectedCategoryId = selectedCategoryId,
                displayCloseButton = arguments.isFromSimilarContent,
                collectionStates = newItems,
            )
        }

        // collections without items still have to load them
        val isLoading = newItems.isNotEmpty() && newItems.any { item -> item is CollectionState.Loading }

        // With 3 categories of which 2 have no items, two page loads are started here.
        if (isLoading) {
            // coroutineScope waits for every launched loadNext before returning, while the loads
            // themselves run concurrently. Each one uses the paginator from getCarouselState, so
            // the id must already be in collectionsById.
            coroutineScope {
                (state.value as? HomeState.Content)?.collectionStates
                    ?.filterIsInstance<CollectionState.Loading>()
                    ?.forEach { loading ->
                        launch { getCarouselState(getCollectionById(loading.id)).loadNext() }
                    }
            }
        }
    }

    // collections without items are shown as loading
    fun Category.toListItem(): CollectionState {
        // An empty category becomes Loading. A non-empty one becomes Content with hasMore set to
        // true, whatever the category's cursor says.
        return if (items.isEmpty())
            CollectionState.Loading(
                id = id,
                title = title,
                isPro = isPro,
            ) else CollectionState.Content(
            id = id,
            // default
            hasMore = true,
            isPro = isPro,
            title = title,
            items = items,
        )
    }

    /**
     * Stores the category id, not the index, so the selection is kept by identity. An index
     * outside the list leaves the state unchanged.
     */
    fun selectItem(index: Int) {
        val categoryState = state.value as? HomeState.Content ?: return
        val categories = categoryState.collectionStates
        //only scroll if the item exists
        if (index in 0 until categories.size) {
            val categoryId = categories[index].id
            setState {
                categoryState.copy(selectedCategoryId = categoryId)
            }
        }
    }
}
