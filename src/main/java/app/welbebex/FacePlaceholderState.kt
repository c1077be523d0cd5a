/*
 * Holds the mutable Compose state of one face placeholder (size, rotation, offset, visibility and
 * overlap status) and derives its bounding rectangle from offset and size.
 */
package app.welbebex

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

@Stable
data class FacePlaceholderState(
    val faceId: Int,
    val maxSize: Size,
    val minSize: Size,
    val rotationLimit: Float = 15f,
) {
    /**
     * These states are declared in the body, so equals, hashCode and copy of the data class ignore
     * them.
     */
    val sizeState = mutableStateOf(Size(276f, 318f))
    val rotationState = mutableStateOf(0f)
    val offsetState = mutableStateOf(Offset.Zero)
    val visibleState = mutableStateOf(false)
    val activeState = mutableStateOf(OverlapState.Active)

    /**
     * The offset is the top-left corner: offset (10, 20) with size 276×318 gives Rect(10, 20, 286,
     * 338).
     */
    fun bounds(): Rect = Rect(
        left = offsetState.value.x,
        top = offsetState.value.y,
        right = offsetState.value.x + sizeState.value.width,
        bottom = offsetState.value.y + sizeState.value.height,
    )
}
