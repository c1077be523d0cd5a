/*
 * Acts as a callback that sends PreviewEvent.RetryClicked to the view model each time it is
 * invoked, with no extra state.
 */
package animate.presentation

import export.PreviewEvent
import revive.app.feature.animate.presentation.AnimateViewModel

internal class SendDialogEventLambda(
    val model: AnimateViewModel,
) : Function0<Unit> {
    override fun invoke() {
        model.sendEvent(PreviewEvent.RetryClicked)
    }
}
