/*
 * Sends the ResetPreview event to the view model each time it is invoked.
 */
package animate.presentation

import export.ScreenEvent
import revive.app.feature.animate.presentation.AnimateViewModel

class PromoActionLambda(private val viewModel: AnimateViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.sendEvent(ScreenEvent.ResetPreview)
    }
}
