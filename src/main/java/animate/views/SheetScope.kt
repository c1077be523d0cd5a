package animate.views

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer

class SheetScope {
    val limit: MutableState<Float> = mutableStateOf(Float.MAX_VALUE)
    val alpha: MutableState<Float> = mutableStateOf<Float>(0f)
    val progress: MutableState<Float> = mutableStateOf<Float>(0f)

    fun Modifier.fadeOutWhenBottomSheetAppears(isBottomSheetVisible: Boolean): Modifier {
        return composed {
            // rememberUpdatedState lets the layer block read the latest visibility without
            // rebuilding the composed modifier.
            val isVisible by rememberUpdatedState(isBottomSheetVisible)
            // Reading the sheet's 0..1 progress (alpha) inside graphicsLayer redraws the layer
            // without recomposition; progress 0.25 gives alpha 0.75.
            graphicsLayer {
                // Fade the content out as the sheet progresses while it is shown
                this.alpha = if (isVisible) 1f - this@SheetScope.alpha.value else 1f
            }
        }
    }

    /** Scales and lifts the content so it stays above the opening sheet (see DisplayAboveSheetModifier). */
    fun Modifier.adjustForBottomSheet(isEnabled: Boolean): Modifier =
        composed { DisplayAboveSheetModifier(this@SheetScope, isEnabled)(Modifier) }

    /** The sheet's panel: full width, no taller than the room above the bottom bar. */
    fun Modifier.sheetPanel(): Modifier = composed {
        val maxHeight = with(LocalDensity.current) { limit.value.toDp() }
        fillMaxWidth().heightIn(max = maxHeight)
    }

    companion object {
        @JvmStatic
        fun SheetScope.composedFadeOut(modifier: Modifier): Modifier =
            modifier.composed {
                // Always passes true, so this fade always follows progress.
                fadeOutWhenBottomSheetAppears(true)
            }
    }
}
