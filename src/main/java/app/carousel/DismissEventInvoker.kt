/*
 * Turns an ImagePickerAction handler into a no-argument callback that sends PaywallRequestEvent
 * each time it is invoked.
 */
package app.carousel

import app.state.collection.ImagePickerAction

private class DismissEventInvoker(private val onEvent: (ImagePickerAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ImagePickerAction.PaywallRequestEvent)
    }
}

internal fun ((ImagePickerAction) -> Unit).dismissEvent(): () -> Unit = DismissEventInvoker(this)
