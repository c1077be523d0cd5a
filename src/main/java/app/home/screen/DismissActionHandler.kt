/*
 * Forwards a no-argument callback to the view model as the screen Tick event.
 */
package app.home.screen

import app.effect.HomeEvent
import revive.app.feature.home.presentation.HomeViewModel

class DismissActionHandler(private val viewModel: HomeViewModel) : () -> Unit {
    override operator fun invoke() = viewModel.sendEvent(HomeEvent.ScreenEvent.Tick)
}
