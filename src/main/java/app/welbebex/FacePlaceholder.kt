/*
 * Turns pointer input on the placeholder into press, pinch-and-rotate and drag callbacks, one
 * gesture at a time. Each gesture reports a press at the start. Then each event reports either
 * zoom and rotation when several pointers are down, or a drag delta for a single pointer. A
 * release carrying the last centroid comes at the end.
 */
package app.welbebex

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateRotation
import androidx.compose.foundation.gestures.calculateZoom
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.center

@Suppress("LongMethod")
internal suspend fun PointerInputScope.trackGestures(
    onPressChanged: (pressed: Boolean, centroid: Offset) -> Unit,
    onTransform: (zoom: Float, rotation: Float) -> Unit,
    onPan: (dragAmount: Offset) -> Unit,
): Unit = awaitEachGesture {
    // The gesture starts even if another handler already consumed the down event.
    awaitFirstDown(requireUnconsumed = false)

    // Center of the placeholder
    var centroid = Offset(x = size.center.x.toFloat(), y = size.center.y.toFloat())
    onPressChanged(true, centroid)
    do {
        val event = awaitPointerEvent()
        // A change consumed elsewhere ends the loop early, but the release callback after the loop
        // still fires.
        val canceled = event.changes.any { it.isConsumed }
        if (!canceled) {
            if (event.changes.size > 1) {
                val zoomChange = event.calculateZoom()
                val rotationChange = event.calculateRotation()

                // With several pointers the center is taken as the centroid
                centroid = Offset(
                    x = size.center.x.toFloat(),
                    y = size.center.y.toFloat()
                )

                onTransform(zoomChange, rotationChange)
            } else { // Single touch
                val prevPos = event.changes.firstOrNull()?.previousPosition
                val pos = event.changes.firstOrNull()?.position
                if (prevPos == null || pos == null) {
                    // In a do-while, continue jumps to the loop condition, so the gesture goes on
                    // while any pointer stays pressed.
                    continue
                }
                centroid = pos
                // The pan is the difference between positions: previous (100, 90) and current
                // (120, 80) give (20, -10).
                onPan(Offset(x = pos.x - prevPos.x, y = pos.y - prevPos.y))
            }
        }
    } while (!canceled && event.changes.any { it.pressed })
    // This reports the last single-pointer position, or the center if the last handled event had
    // several pointers or no event was handled.
    onPressChanged(false, centroid)
}
