package revive.app.feature.category.presentation

import app.presentation.base.BaseViewModel
import app.presentation.base.MenuItem
import app.memcache.KeyValueCache
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.ui.views.ClickSource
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
import pagination.PaginatorStrategy
import app.analytics.properties.AnalyticsCategory
import app.favourites2.ToggleFavouriteUseCase
import home.collections.GetLocalCollectionsUseCase
import home.collections.toggleFavourite
import app.home.category.Category
import feed.motion.repository.FeedCollectionRepository

class CategoryViewModel(
    private val collectionRepository: FeedCollectionRepository,
    private val billingClient: AppBilling,
    private val analytics: ReviveAnalytics,
    private val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    private val getLocalCollectionsUseCase: GetLocalCollectionsUseCase,
    private val processingResultsCache: KeyValueCache<String, ProcessingResult>,
    appRemoteConfig: TabBarV2Flags,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<HomeState, HomeEvent, NavigationEvent>(HomeState.Initial) {

    private val arguments = CategoryScreenDestination.argsFrom(savedStateHandle)

    private val collectionsById = mutableMapOf<Long, Category>()

    private val motionStates = mutableMapOf<Long, CollectionPaginator<String, FeedCollectionItem.Motion>>()

    val isTabBarV2Enabled = appRemoteConfig.isTabBarV2Enabled()

    /**
     * Throws if the id was never stored; collectionsById is filled only when OnPlayClicked loads
     * the categories, so every caller must run after that.
     */
    fun getCollectionById(categoryId: Long) = collectionsById[categoryId]!!

    fun getCarouselState(
        category: Category,
    ): CollectionPaginator<String, FeedCollectionItem.Motion> {
        // One paginator per category id is kept for the ViewModel's lifetime. Its start cursor is
        // the collection's nextCursor at first use, and later calls reuse it with its page
        // position.
        return motionStates.getOrPut(category.id) {
            val collection = getCollectionById(category.id)
            CollectionPaginator(
                initialKey = collection.nextCursor,
                onLoadCategory = { key -> collectionRepository.loadMotions(collection.id, key) },
                onCreateCollectionPaginator = { page ->
                    page.items.filterIsInstance<FeedCollectionItem.Motion>()
                },
                onCanLoadMoreChanged = { canLoadMore ->
                    // get current state
                    val currentState = state.value
                    if (currentState is HomeState.Content) {
                        // find category of items
                        val updatedStates = currentState.collectionStates.map { categoryItem ->
                            if (categoryItem is CollectionState.Content && categoryItem.id == collection.id) {
                                categoryItem.copy(canLoadMore = canLoadMore)
                            } else {
                                categoryItem
                            }
                        }
                        setState {
                            currentState.copy(collectionStates = updatedStates)
                        }
                    }
                },
                onCreateCollectionPaginatorErrorHandler = { error ->
                    analytics.logError(collection.title, error)
                },
                strategy = PaginatorStrategy.Cursor,
            )
        }
    }

    override suspend fun handleEvent(event: HomeEvent) {
        val currentState = state.value
        when (event) {
            is HomeEvent.OnPlayClicked -> {
                // Categories are loaded only while the state is still Initial. Once
                // updateCategoryState sets Content, further play clicks do nothing.
                if (currentState !is HomeState.Initial) return
                val source = arguments.source
                viewModelScope.launch {
                    val categories = getLocalCollectionsUseCase(source)
                    categories.forEach { collectionsById[it.id] = it }
                    // An empty category list selects id 0.
                    updateCategoryState(categories, categories.firstOrNull()?.id ?: 0L)
                }
            }

            is HomeEvent.LoadNextPage -> {
                viewModelScope.launch {
                    getCarouselState(getCollectionById(event.category)).loadNextPage()
                }
            }

            is HomeEvent.OnSubscriptionResult -> {
                setEffect { NavigationEvent.NavigateToSubscriptionScreen(event.didUserSubscribed) }
            }

            is HomeEvent.OnMotionClicked -> {
                // check is similar content
                if (arguments.isFromSimilarContent) {
                    handleSimilarMotionClick(event.action.motion)
                    return
                }
                openDisplayStrategy(event.action.motion, event.action.position)
            }

            is HomeEvent.OnPreconfiguredAction -> {
                toggleFavourite(event.action.item)
            }

            is HomeEvent.OnAddToFavouriteClicked -> {
                handleAddToFavouriteClick(event.action.motion)
            }

            is HomeEvent.CategoriesScrolled -> {
                // getOrNull yields null for a target index outside the list, so a scroll past
                // either end is ignored without tracking.
                val content = state.value as? HomeState.Content
                if (content != null) {
                    //only scroll if the item exists
                    val categoryState = content.collectionStates.getOrNull(event.scrollDirection.to)
                    if (categoryState != null) {
                        val selectedCategory = getCollectionById(categoryState.id)
                        analytics.trackCategoryScroll(
                            AnalyticsCategory(selectedCategory),
                            event.scrollDirection,
                        )
                        selectItem(event.scrollDirection.to)
                    }
                }
            }

            is HomeEvent.SubscriptionStatusChanged -> {
                val content = state.value as? HomeState.Content
                if (content != null) {
                    setState { content.copy(isSubscribed = event.isSubscribed) }
                }
            }

            is HomeEvent.TitleClick -> {
                // indexOf gives -1 for an unknown title; the range check below drops it along with
                // any index beyond the collection states.
                val index = (state.value as? HomeState.Content)?.collectionTitles?.indexOf(event.title) ?: return
                val size = (state.value as? HomeState.Content)?.collectionStates?.size ?: return
                //only scroll if the item exists
                if (index in 0 until size) {
                    selectItem(index)
                }
            }

            is HomeEvent.MenuItemClicked -> {
                val navigationEvent = when (event.menuItem) {
                    is MenuItem.Favourites -> NavigationEvent.NavigateToScreen(FavouritesScreenDestination)
                    is MenuItem.Profile -> NavigationEvent.NavigateToScreen(ProfileScreenDestination)
                    is MenuItem.Search -> NavigationEvent.NavigateToScreen(SearchScreenDestination)
                    is MenuItem.Settings -> NavigationEvent.OpenSettings
                }
                setEffect { navigationEvent }
            }

            HomeEvent.BackClicked -> {
                analytics.trackCategoryPageOpen("voiceover")
                setEffect {
                    NavigationEvent.NavigateUp
                }
            }

            is HomeEvent.UnlockClick -> {
                when (event.source) {
                    is ClickSource.Cover -> openDisplayStrategy(event.source.item, 0)
                    is ClickSource.Preconfigured -> toggleFavourite(event.source.item)
                }
            }

            else -> {}
        }

    }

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
            .onFailure { analytics.logError(null, it) }
    }

    fun openDisplayStrategy(item: FeedCollectionItem, index: Int) {
        val category = getCollectionById(item.collectionId)
        analytics.savedData.categoryTitle = category.title
        val contentItem = when (item) {
            is FeedCollectionItem.IntroPreconfigured -> DisplayStrategy.DisplayPreconfigured(item.itemId)
            is FeedCollectionItem.Motion -> {
                DisplayStrategy.DisplayCarousel(
                    category.id,
                    getCarouselState(category).nextKey as String,
                    index,
                )
            }
            is FeedCollectionItem.Cover -> {
                timber.log.Timber.e("click on cover not handled")
                // Returning here means no navigation effect is sent for covers.
                return
            }
        }
        setEffect { NavigationEvent.NavigateToCarouselScreen(contentItem) }
    }

    fun toggleFavourite(item: FeedCollectionItem) {
        val categoryState = state.value as? HomeState.Content ?: return
        // update motion items
        val updatedStateList = categoryState.collectionStates.map { category ->
            when (category) {
                is CollectionState.Content -> {
                    // update so all motion items get the isFavourite state changed
                    val items = category.items.toggleFavourite(item)
                    category.copy(items = items)
                }

                else -> category
            }
        }
        // update state
        setState { categoryState.copy(collectionStates = updatedStateList) }
    }

    suspend fun handleSimilarMotionClick(motion: FeedCollectionItem.Motion) {
        // Without a processing result id or a cached result, the click does nothing.
        val resultId = arguments.processingResultId ?: return
        val result = processingResultsCache.get(resultId) ?: return
        val category = getCollectionById(motion.collectionId)
        analytics.savedData.categoryTitle = category.title
        val isPaywallRequired = coroutineScope {
            // isPro is checked first, so the subscription status is queried only for pro motions.
            motion.isPro && !billingClient.hasActiveSubscription()
        }

        // The paywall takes priority. A non-subscriber on a pro motion never reaches face picking
        // or animation.
        if (isPaywallRequired) {
            val source = SubscriptionSource.ProMotion(
                carouselId = motion.itemId,
                carouselTitle = motion.title,
                categoryId = category.id,
                categoryTitle = category.title
            )
            setEffect { NavigationEvent.NavigateToSubscriptionScreen(source) }
        } else if (result.faces.size > 1) {
            setEffect {
                NavigationEvent.NavigateToRennoRel(
                    actorsCount = motion.actors.size,
                    itemId = motion.itemId,
                    collectionId = motion.collectionId,
                    imagePath = Uri.parse(result.imagePath),
                    processingResultId = resultId,
                    analyticsOrigin = if (arguments.isFromSimilarContent) LanvaVel.ChangeSound else null,
                )
            }
        } else {
            setEffect {
                NavigationEvent.NavigateToAnimateScreen(
                    actorsCount = motion.actors.size,
                    itemId = motion.itemId,
                    collectionId = motion.collectionId,
                    imagePath = Uri.parse(result.imagePath),
                    processingResultId = resultId,
                    analyticsOrigin = if (arguments.isFromSimilarContent) LanvaVel.ChangeSound else null,
                )
            }
        }
    }

    private suspend fun updateCategoryState(
        categories: List<Category>,
        selectedCategoryId: Long,
    ) {
        // The subscription status is read before the first Content state is published, so that
        // state already carries it.
        val isSubscribed = billingClient.hasActiveSubscription()

        val newItems = categories.map { category -> category.toListItem() }

        setState {
            HomeState.Content(
                isSubscribed = isSubscribed,
                selectedCategoryId = selectedCategoryId,
                isSimilarContent = arguments.isFromSimilarContent,
                collectionStates = newItems,
            )
        }

        // collections without items still have to load them
        val isLoading = newItems.isNotEmpty() && newItems.any { item -> item is CollectionState.Loading }

        // coroutineScope suspends until every launched first-page load finishes. The loads run
        // concurrently, one per collection still in Loading.
        if (isLoading) {
            coroutineScope {
                (state.value as? HomeState.Content)?.collectionStates
                    ?.filterIsInstance<CollectionState.Loading>()
                    ?.forEach { loading ->
                        launch { getCarouselState(getCollectionById(loading.id)).loadNextPage() }
                    }
            }
        }
    }

    // collections without items are shown as loading
    fun Category.toListItem(): CollectionState {
        // A category with no items is shown as Loading, and its first page is fetched by
        // updateCategoryState.
        return if (items.isEmpty())
            CollectionState.Loading(
                id = id,
                title = title,
                isPro = isPro,
            ) else CollectionState.Content(
            id = id,
            // default
            canLoadMore = true,
            isPro = isPro,
            title = title,
            items = items,
        )
    }

    fun selectItem(index: Int) {
        val categoryState = state.value as? HomeState.Content ?: return
        val categories = categoryState.collectionStates
        //only scroll if the item exists
        if (index in 0 until categories.size) {
            // The selection is stored as a category id, not an index, so it stays on the same
            // category if positions shift.
            val categoryId = categories[index].id
            setState {
                categoryState.copy(selectedCategoryId = categoryId)
            }
        }
    }
}
