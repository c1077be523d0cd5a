/*
 * Acts as a callback that sends ScreenEvent.BackClicked to the view model each time it is invoked.
 */
package animate.presentation

import export.ScreenEvent
import revive.app.feature.animate.presentation.AnimateViewModel

internal class SendBackEventLambda(
    val model: AnimateViewModel,
) : Function0<Unit> {
    override fun invoke() {
        model.sendEvent(ScreenEvent.BackClicked)
    }
}
