/*
 * Keeps the visible flag in remembered updated state and reads it, with the sheet's alpha, inside
 * the layer block at draw time, so the latest values always apply.
 */
package animate.views

import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

// Follows the bottom sheet's alpha while visible, fully opaque otherwise.
fun Modifier.fadeInWhenBottomSheetAppears(
    visible: Boolean,
    scope: SheetScope
): Modifier = composed {
    val visibleState = rememberUpdatedState(visible)

    this.graphicsLayer {
        alpha = if (visibleState.value) {
            scope.alpha.value
        } else {
            1f
        }
    }
}
