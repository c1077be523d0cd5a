package app.home.screen

import app.effect.HomeState
import revive.app.feature.home.presentation.HomeViewModel

/**
 * Banners are rebuilt each time this runs, so every setState reads current banners.
 */
internal class ApplyHomeStateReducer(
    private val content: HomeState.DisplayContent,
    private val viewModel: HomeViewModel,
) : (HomeState) -> HomeState {
    // The incoming state is ignored; the captured content gets fresh banners.
    override fun invoke(state: HomeState): HomeState = content.copy(banners = viewModel.buildBanners())
}
