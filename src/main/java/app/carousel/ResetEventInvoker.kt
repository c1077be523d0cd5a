/*
 * Turns an ImagePickerAction handler into a no-argument callback that sends ShareEvent on each
 * call.
 */
package app.carousel

import app.state.collection.ImagePickerAction

private class ResetEventInvoker(private val onEvent: (ImagePickerAction) -> Unit) : () -> Unit {
    override fun invoke() {
        onEvent(ImagePickerAction.ShareEvent)
    }
}

fun ((ImagePickerAction) -> Unit).mapToResetEvent(): () -> Unit = ResetEventInvoker(this)
