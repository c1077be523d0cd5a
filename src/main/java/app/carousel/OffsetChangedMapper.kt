/*
 * Adapts an ImagePickerAction handler to an Offset callback, wrapping every offset in
 * OnTranslationChangedEvent before sending it on.
 */
package app.carousel

import androidx.compose.ui.geometry.Offset
import app.state.collection.ImagePickerAction

private class OffsetChangedMapper(private val onEvent: (ImagePickerAction) -> Unit) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        onEvent(ImagePickerAction.OnTranslationChangedEvent(offset))
    }
}

fun ((ImagePickerAction) -> Unit).mapToOnOffsetChangedEvent(): (Offset) -> Unit =
    OffsetChangedMapper(this)
