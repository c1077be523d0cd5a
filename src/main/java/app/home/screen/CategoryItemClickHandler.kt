/*
 * Maps a tapped tab to a home view-model event: the search, favorites and profile tabs each send
 * one event, and the home tab or any other tab sends nothing.
 */
package app.home.screen

import app.presentation.base.Tab
import app.effect.HomeEvent
import revive.app.feature.home.presentation.HomeViewModel

class CategoryItemClickHandler(private val viewModel: HomeViewModel) : (Tab) -> Unit {
    override operator fun invoke(item: Tab) {
        when (item) {
            Tab.SearchTab -> {
                viewModel.sendEvent(HomeEvent.Resume)
            }

            Tab.HomeTab -> Unit
            Tab.FavoritesTab -> {
                viewModel.sendEvent(HomeEvent.Dismiss)
            }
            Tab.ProfileTab -> {
                viewModel.sendEvent(HomeEvent.Retry)
            }
            else -> Unit
        }
    }
}
