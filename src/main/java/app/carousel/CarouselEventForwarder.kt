/*
 * Wraps an action callback as a function object that forwards each action unchanged.
 */
package app.carousel

import app.state.collection.ImagePickerAction

class CarouselEventForwarder(private val onEvent : (ImagePickerAction) -> Unit) : (ImagePickerAction) -> Unit {
    override fun invoke(event: ImagePickerAction) = onEvent(event)
}
