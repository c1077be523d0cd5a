/*
 * Adapts an ImagePickerAction handler to an Int callback that sends CollagePlaceholderClickedEvent
 * carrying the received index.
 */
package app.carousel

import app.state.collection.ImagePickerAction

private class PageSelectedMapper(private val onEvent: (ImagePickerAction) -> Unit) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onEvent(ImagePickerAction.CollagePlaceholderClickedEvent(index))
    }
}

fun ((ImagePickerAction) -> Unit).mapToPageSelected(): (Int) -> Unit = PageSelectedMapper(this)
