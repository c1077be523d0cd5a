/*
 * Gives a modifier a tap listener that reports a Side for each tap to the onSide callback. The
 * class is itself a Modifier-to-Modifier function, applied by calling invoke. Inside composed it
 * reads the configuration and density locals, which is why those reads happen during composition.
 */
package app.ui.composable

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

// Reports on each tap whether it landed left or right of the screen's middle.
internal class OnSideTouchModifier(private val onSide: (Side) -> Unit) : (Modifier) -> Modifier {
    override fun invoke(it: Modifier): Modifier = it.composed {
        val configuration = LocalConfiguration.current
        val density = LocalDensity.current
        // Half the screen width in pixels, computed once by remember. For example, 400dp at
        // density 2 gives 400px.
        val middle = remember { with(density) { configuration.screenWidthDp.dp.toPx() / 2 } }
        pointerInput(Unit) {
            detectTapGestures {
                // The tap's x is in the modified element's own coordinates. With middle 400, x 399
                // gives LEFT, and x 400 gives RIGHT.
                onSide(if (middle > it.x) Side.LEFT else Side.RIGHT)
            }
        }
    }
}
