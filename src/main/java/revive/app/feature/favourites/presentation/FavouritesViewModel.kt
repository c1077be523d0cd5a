package revive.app.feature.favourites.presentation

import androidx.lifecycle.viewModelScope
import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import app.favourites2.ToggleFavouriteUseCase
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
import revive.app.feature.analytics.ReviveAnalytics

class FavouritesViewModel(
    private val repository: FeedRepository,
    private val collectionRepository: FeedCollectionRepository,
    private val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    private val analytics: ReviveAnalytics,
    appRemoteConfig: TabBarV2Flags
) : BaseViewModel<ContentState, FeedAction, NavigationEvent>(ContentState.Loading) {

    /**
     * Read once when the view model is created, so later changes to the flag are not seen by this
     * instance.
     */
    val remoteFlag = appRemoteConfig.isBottomTabBarV2Enabled()

    /**
     * Favourites start loading as soon as the view model exists; the state stays Loading until
     * that Refresh completes.
     */
    init {
        sendEvent(FeedAction.Refresh)
    }

    override suspend fun handleEvent(event: FeedAction) {
        when (event) {
            is FeedAction.Share -> setEffect { NavigationEvent.NavigateToHome }
            FeedAction.Close -> setEffect { NavigationEvent.NavigateBack }
            FeedAction.Retry -> {
                analytics.trackCategoryPageOpen("voiceover")
                setEffect { NavigationEvent.NavigateToVoiceover }
            }
            is FeedAction.RemoveFromFavourites -> {
                // The collection may be missing, in which case analytics receives a null category.
                val category = collectionRepository.loadCollectionById(event.motion.motionCollectionId)

                analytics.trackContentFavoritesAdd(null, category?.let { CategoryAnalyticProperty(it) }, null, MotionAnalyticProperty(event.motion), false)
                // The toggle runs in its own coroutine, so the event returns before the favourite
                // is actually removed.
                viewModelScope.launch { toggleFavouriteUseCase(event.motion) }
            }
            is FeedAction.MotionClick -> {
                viewModelScope.launch { analytics.trackContentOpen(MotionAnalyticProperty(event.motion)) }
                setEffect { NavigationEvent.NavigateToMotion(event.motion) }
            }
            is FeedAction.PlayClick -> {
                viewModelScope.launch { analytics.trackContentPlay(MotionAnalyticProperty(event.motion)) }
                // Get current state and update it
                val currentState = state.value as? ContentState.DisplayContent ?: return
                val updatedContent = currentState.content.togglePlay(event.motion)
                setState { ContentState.DisplayContent(updatedContent) }
            }
            is FeedAction.Refresh -> viewModelScope.launch {
                val favourites = repository.getFavourites()
                setState { ContentState.DisplayContent(favourites) }
            }
            is FeedAction.MenuItemClicked -> handleMenuItemClick(event.menuItem)
        }
    }

    private fun handleMenuItemClick(item: Tab) {
        when (item) {
            is Tab.HomeTab -> setEffect { NavigationEvent.NavigateToHome }
            is Tab.SearchTab -> setEffect { NavigationEvent.NavigateToSearch }
            // Already on this tab, nothing to navigate to
            is Tab.FavouritesTab -> Unit
            is Tab.ProfileTab -> setEffect { NavigationEvent.NavigateToProfile }
        }
    }
}
