/*
 * Drives the profile screen, starting in ContentState.Empty. handleEvent maps each MenuEvent to
 * analytics calls and a navigation effect sent through setEffect. On creation the view model tags
 * the shared analytics data with the profile feature and saved-clips screen sources, then runs
 * InitialLoadCoroutine. The Refresh event runs InitialLoadCoroutine again.
 */
package revive.app.feature.profile.presentation

import androidx.lifecycle.viewModelScope

import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import app.feature.tabbar.TabBarV2Flags
import app.presentation.base.BaseViewModel
import app.presentation.base.Tab
import app.profile.clip.SavedClipRepository
import app.profile.ui.EmptyStateSupplier
import app.profile.ui.ClearSearchNavigationSupplier
import app.profile.ui.FavouritesNavigationSupplier
import app.profile.ui.DismissNavigationSupplier
import app.profile.ui.InitialLoadCoroutine
import app.profile.ui.SavedClipItemSupplier
import app.profile.ui.SearchNavigationSupplier
import app.profile.ui.CloseNavigationSupplier

import kotlinx.coroutines.launch

import revive.app.feature.analytics.ReviveAnalytics

import search.nav.ContentState
import search.nav.MenuEvent
import search.nav.NavigationEvent

class ProfileViewModel(
    repository: SavedClipRepository,
    analytics: ReviveAnalytics,
    appRemoteConfig: TabBarV2Flags,
) : BaseViewModel<ContentState, MenuEvent, NavigationEvent>(ContentState.Empty) {
    val analytics = analytics
    val repository = repository
    val isRemoteFeatureEnabled = appRemoteConfig.isBottomTabBarV2Enabled

    init {
        // The sources are set before the first load. Later analytics calls then carry the
        // saved-clips screen, such as the clip tap below, which reads contentSource.
        analytics.savedData.run {
            featureSource = ReviveAnalytics.FeatureSource.PROFILE
            contentSource = ReviveAnalytics.ScreenSource.SAVED_CLIPS
        }
        InitialLoadCoroutine(this)
    }

    override suspend fun handleEvent(event: MenuEvent) {
        when (event) {
            MenuEvent.Refresh -> {
                InitialLoadCoroutine(this)
            }

            // The Search event logs a back-tap event and emits CloseNavigationSupplier.
            MenuEvent.Search -> {
                analytics.trackSimpleEvent("profile_page_back_tap", false)
                setEffect(CloseNavigationSupplier)
            }

            // Reset and Cancel only emit effects and make no analytics call.
            MenuEvent.Reset -> setEffect(ClearSearchNavigationSupplier)
            MenuEvent.Cancel -> setEffect(DismissNavigationSupplier)
            is MenuEvent.SavedClipClick -> {
                val clip = event.savedClip
                // Clips without a motion skip the analytics event but still emit the clip's
                // navigation effect.
                clip.motion?.let {
                    analytics.trackContentAction(
                        "profile_saved_clips_content_tap",
                        "animation",
                        source = analytics.savedData.contentSource,
                        motion = MotionAnalyticProperty(it),
                        category = CategoryAnalyticProperty(it.collectionId, null, false, false)
                    )
                }
                setEffect(SavedClipItemSupplier(clip))
            }

            is MenuEvent.MenuItemClicked -> {
                // Selecting ProfileTab emits no effect. HomeTab dismisses, while FavoritesTab and
                // SearchTab emit their own navigation suppliers.
                when (event.menuItem) {
                    is Tab.HomeTab -> {
                        setEffect(DismissNavigationSupplier)
                    }

                    is Tab.FavoritesTab -> setEffect(FavouritesNavigationSupplier)
                    is Tab.ProfileTab -> {}
                    is Tab.SearchTab -> setEffect(SearchNavigationSupplier)
                }
            }

            // Retry does not rerun the load. It logs a category page open and emits
            // EmptyStateSupplier.
            MenuEvent.Retry -> {
                analytics.trackCategoryPageOpen("voiceover")
                setEffect(EmptyStateSupplier)
            }

        }
    }
}
