package app.welbebex

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * The pointer input block of a face placeholder: passes presses, pinch/rotate and drags of
 * [trackGestures] to the given callbacks.
 */
internal fun TrackGesturesBlock(
    onDragStateChanged: (pressed: Boolean, offset: Offset) -> Unit,
    onTransform: (zoom: Float, rotation: Float) -> Unit,
    onDrag: (dragAmount: Offset) -> Unit,
): suspend PointerInputScope.() -> Unit = {
    trackGestures(onDragStateChanged, onTransform, onDrag)
}
