/*
 * Shrinks and lifts a composable so it fits above a vertical limit read from the sheet's progress.
 * The effect blends in as the sheet's alpha goes from 0 to 1, and it is applied in a graphics
 * layer, so layout does not change.
 */
package animate.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.util.lerp

/**
 * Scales the content down to fit above the bottom sheet and moves it up
 * while the sheet animates, based on the content's first measured bounds.
 */
internal class DisplayAboveSheetModifier(
    private val sheetAnimation: SheetScope,
    private val isEnabled: Boolean,
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val componentLocation = remember { mutableStateOf(Rect.Zero) }
        val progress = sheetAnimation.progress.value
        val enabledState = rememberUpdatedState(progress)
        val enabled = rememberUpdatedState(newValue = isEnabled)

        // Example: top 0, bottom 1000 and limit 600 give scale 0.6, padding 400 and translation
        // 200. The layer scales around its center, so the content spans 200 to 800, and moving it
        // up 200 places it at 0 to 600.
        val (scale, translation) = remember(componentLocation.value, sheetAnimation.progress.value) {
            if (componentLocation.value.bottom > enabledState.value) {
                val scale = enabledState.value / componentLocation.value.height

                val paddingVertical = componentLocation.value.height - (scale * componentLocation.value.height)
                val translation = (componentLocation.value.top + (paddingVertical/2))

                scale to translation
            } else {
                // Content that ends at or above the limit is left as is, and so is content before
                // it is first measured, while the stored bounds are still zero.
                1f to 0f
            }
        }

        return modifier
            .onGloballyPositioned {
                // Only the first measured bounds are kept
                if (componentLocation.value == Rect.Zero) {
                    componentLocation.value = it.boundsInParent()
                }
            }
            .graphicsLayer {
                // When disabled, nothing is set, so the layer keeps scale 1 and no translation.
                if (enabled.value) {
                    scaleX = lerp(1f, scale, sheetAnimation.alpha.value)
                    scaleY = lerp(1f, scale, sheetAnimation.alpha.value)
                    translationY = -lerp(0f, translation, sheetAnimation.alpha.value)
                }
            }
    }
}
