/*
 * Runs the favourites screen. It starts in the Loading state, and its init block queues a Refresh.
 * handleEvent turns each FeedAction into one or more of these: a one-shot navigation effect, a new
 * state, an analytics call, or a launched helper coroutine object. Each helper object receives
 * this view model itself, so it works through the same state and effect channels.
 */
package revive.app.feature.favourites.presentation

import androidx.lifecycle.viewModelScope
import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import app.favourites2.ToggleFavouriteUseCase
import app.favourites3.LoadFavouritesCoroutine
import app.favourites3.MotionClickCoroutine
import app.favourites3.RemoveFromFavouritesCoroutine
import app.favourites3.TrackPlayClickCoroutine
import app.destinations.ProfileScreenDestination
import app.destinations.SearchScreenDestination
import app.feature.tabbar.TabBarV2Flags
import app.home.event.ContentState
import app.home.event.FeedAction
import app.home.event.NavigationEvent
import app.presentation.base.BaseViewModel
import app.presentation.base.Tab
import feed.FeedRepository
import feed.motion.repository.FeedCollectionRepository
import home.collections.togglePlay
import kotlinx.coroutines.launch
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.analytics.ReviveAnalytics

class FavouritesViewModel(
    val repository: FeedRepository,
    val collectionRepository: FeedCollectionRepository,
    val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    val analytics: ReviveAnalytics,
    appRemoteConfig: TabBarV2Flags
) : BaseViewModel<ContentState, FeedAction, NavigationEvent>(ContentState.Loading) {

    /**
     * Read once, when the view model is constructed. A later change to the flag is not picked up
     * by this instance.
     */
    val remoteFlag = appRemoteConfig.isBottomTabBarV2Enabled

    init {
        // Queues the first load as soon as the view model exists, so the screen does not need to
        // send its own Refresh.
        sendEvent(FeedAction.Refresh)
    }

    /**
     * This is a suspend function, so the direct lookups below finish before their branch
     * continues. The launched blocks run on viewModelScope, and handleEvent returns without
     * waiting for them.
     */
    override suspend fun handleEvent(event: FeedAction) {
        when (event) {
            is FeedAction.Share -> setEffect { NavigationEvent.NavigateBack }
            FeedAction.Close -> setEffect { NavigationEvent.NavigateBack }
            FeedAction.Retry -> {
                analytics.trackCategoryPageOpen("voiceover")
                setEffect { NavigationEvent.NavigateHome }
            }
            is FeedAction.RemoveFromFavourites -> {
                // The result may be null. When it is, the category argument passed to analytics
                // becomes null, and the removal still goes ahead.
                val category = collectionRepository.loadCollectionById(event.motion.motionCollectionId)

                analytics.trackContentFavoritesAdd(null, category?.let { CategoryAnalyticProperty(it) }, null, MotionAnalyticProperty(event.motion), false)
                // The removal is launched and not awaited, so this branch ends before the
                // favourite is actually removed.
                viewModelScope.launch { RemoveFromFavouritesCoroutine(this@FavouritesViewModel, event.motion)() }
            }
            is FeedAction.MotionClick -> {
                viewModelScope.launch { MotionClickCoroutine(this@FavouritesViewModel, event.motion)() }
                // The navigation effect is emitted straight away. It does not wait for the
                // launched click handling to finish.
                setEffect { NavigationEvent.NavigateToCarousel(event.motion) }
            }
            is FeedAction.PlayClick -> {
                viewModelScope.launch { TrackPlayClickCoroutine(this@FavouritesViewModel, event.motion)() }
                // Get current state and update it
                val currentState = state.value as? ContentState.DisplayContent ?: return
                // filterIsInstance keeps only Motion items, so any other FeedCollectionItem kind
                // that togglePlay returns is dropped from the displayed list.
                val updatedContent = currentState.content.togglePlay(event.motion).filterIsInstance<FeedCollectionItem.Motion>()
                setState { ContentState.DisplayContent(updatedContent) }
            }
            is FeedAction.Refresh -> viewModelScope.launch { LoadFavouritesCoroutine(this@FavouritesViewModel)() }
            is FeedAction.MenuItemClicked -> handleMenuItemClick(event.menuItem)
        }
    }

    /**
     * The Home tab emits NavigateBack rather than a screen destination. Search and Profile push
     * their destinations.
     */
    private fun handleMenuItemClick(item: Tab) {
        when (item) {
            is Tab.HomeTab -> setEffect { NavigationEvent.NavigateBack }
            is Tab.SearchTab -> setEffect { NavigationEvent.NavigateToScreen(SearchScreenDestination) }
            // Already on this tab, nothing to navigate to
            is Tab.FavoritesTab -> Unit
            is Tab.ProfileTab -> setEffect { NavigationEvent.NavigateToScreen(ProfileScreenDestination) }
        }
    }
}
