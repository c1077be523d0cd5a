package revive.app.feature.profile.presentation

import androidx.lifecycle.viewModelScope

import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import app.feature.tabbar.TabBarV2Flags
import app.presentation.base.BaseViewModel
import app.presentation.base.Tab
import app.profile.clip.SavedClipRepository
import app.profile.ui.EmptyStateSupplier
import app.profile.ui.ResetSupplier
import app.profile.ui.FavoritesTabSupplier
import app.profile.ui.HomeTabSupplier
import app.profile.ui.InitialLoadCoroutine
import app.profile.ui.LoadAllZalnoZaCoroutine
import app.profile.ui.SavedClipItemSupplier
import app.profile.ui.SearchTabSupplier
import app.profile.ui.BackNavigationSupplier
import app.presentation.contract.UiEvent

import kotlinx.coroutines.launch

import revive.app.feature.analytics.ReviveAnalytics

import search.nav.ContentState
import search.nav.MenuEvent

class ProfileViewModel(
    repository: SavedClipRepository,
    analytics: ReviveAnalytics,
    appRemoteConfig: TabBarV2Flags,
) : BaseViewModel<UiEvent, ContentState>(ContentState.Empty) {
    val analytics = analytics
    val repository = repository
    /**
     * This is read once per instance, so a later change to the flag is not seen until a new view
     * model is created.
     */
    val isRemoteFeatureEnabled = appRemoteConfig.isBottomTabBarV2Enabled()

    /**
     * Analytics sources are set before any event is handled, so later content taps report
     * savedData.contentSource as SAVED_CLIPS.
     */
    init {
        analytics.savedData.run {
            featureSource = ReviveAnalytics.FeatureSource.PROFILE
            contentSource = ReviveAnalytics.ScreenSource.SAVED_CLIPS
        }
        // Loading starts on creation. State stays ContentState.Empty until InitialLoadCoroutine
        // sets it.
        viewModelScope.launch(
            block = InitialLoadCoroutine(this)
        )
    }

    override suspend fun handleEvent(event: UiEvent) {
        when (event) {
            // The load runs in its own coroutine, so handleEvent returns without waiting for it.
            MenuEvent.Refresh -> {
                viewModelScope.launch(
                    block = LoadAllZalnoZaCoroutine(this)
                )
            }

            MenuEvent.Search -> {
                analytics.trackSimpleEvent("profile_page_back_tap", false)
                setEffect(BackNavigationSupplier)
            }

            MenuEvent.Reset -> setEffect(ResetSupplier)
            MenuEvent.Cancel -> setEffect(HomeTabSupplier)
            is MenuEvent.SavedClipClick -> {
                val clip = event.savedClip
                // A clip without a motion opens without sending the tap event.
                clip.motion?.let {
                    analytics.trackContentAction(
                        "profile_saved_clips_content_tap",
                        "animation",
                        source = analytics.savedData.contentSource,
                        motion = MotionAnalyticProperty(it),
                        category = CategoryAnalyticProperty(it.categoryId, null, false, false)
                    )
                }
                setEffect(SavedClipItemSupplier(clip))
            }

            is MenuEvent.MenuItemClicked -> {
                // Selecting ProfileTab emits no effect.
                when (event.menuItem) {
                    is Tab.HomeTab -> {
                        setEffect(HomeTabSupplier)
                    }

                    is Tab.FavoritesTab -> setEffect(FavoritesTabSupplier)
                    is Tab.ProfileTab -> {}
                    is Tab.SearchTab -> setEffect(SearchTabSupplier)
                }
            }

            MenuEvent.Retry -> {
                analytics.trackCategoryPageOpen("voiceover")
                setEffect(EmptyStateSupplier)
            }

        }
    }
}
