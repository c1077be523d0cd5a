package app.home.screen

import revive.app.feature.home.presentation.HomeViewModel

private suspend fun initialLoadCoroutine(viewModel: HomeViewModel) {
    // Startup work is handed to onAppStarted with this view model.
    HomeViewModel.onAppStarted(viewModel)
}
