/*
 * Wraps an ImagePickerAction handler in a class that passes each event on unchanged to that
 * handler.
 */
package app.carousel

import app.state.collection.ImagePickerAction

private class EventForwarder(private val onEvent: (ImagePickerAction) -> Unit) : (ImagePickerAction) -> Unit {
    override fun invoke(event: ImagePickerAction) {
        onEvent(event)
    }
}

fun ((ImagePickerAction) -> Unit).mapToEvent(): (ImagePickerAction) -> Unit = EventForwarder(this)
