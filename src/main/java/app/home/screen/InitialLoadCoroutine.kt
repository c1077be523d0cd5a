/*
 * A suspending entry point that simply calls onAppStarted on the view model.
 */
package app.home.screen

import revive.app.feature.home.presentation.HomeViewModel

internal suspend fun initialLoadCoroutine(viewModel: HomeViewModel) {
    viewModel.onAppStarted()
}
