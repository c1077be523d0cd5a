/*
 * Sends a retry event to the view model when the screen asks for a reset.
 */
package app.category.screen

import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel

internal class ResetHandler(private val viewModel: CategoryViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.sendEvent(HomeEvent.RetryClicked)
    }
}
