/*
 * Reducer that ignores its argument and returns the view model's current state passed through
 * copyWithSource with null.
 */
package app.home.screen

import app.effect.HomeState
import app.effect.copyWithSource
import revive.app.feature.home.presentation.HomeViewModel

class RecomputeStateHandler(private val viewModel: HomeViewModel) : (HomeState) -> HomeState {
    operator override fun invoke(it: HomeState) = (viewModel.state.value.copyWithSource(null))
}
