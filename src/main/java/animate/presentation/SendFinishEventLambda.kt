/*
 * Acts as a callback that sends ScreenEvent.ShareClicked to the view model each time it is
 * invoked, with no extra state.
 */
package animate.presentation

import export.ScreenEvent
import revive.app.feature.animate.presentation.AnimateViewModel

internal class SendFinishEventLambda(
    val model: AnimateViewModel,
) : Function0<Unit> {
    override fun invoke() {
        model.sendEvent(ScreenEvent.ShareClicked)
    }
}
