/*
 * Acts as a callback that sends ScreenEvent.ToggleMute to the view model each time it is invoked.
 */
package animate.presentation

import export.ScreenEvent
import revive.app.feature.animate.presentation.AnimateViewModel

internal class SendIntroEventLambda(
    val model: AnimateViewModel,
) : Function0<Unit> {
    override fun invoke() {
        model.sendEvent(ScreenEvent.ToggleMute)
    }
}
