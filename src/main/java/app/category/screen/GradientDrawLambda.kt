/*
 * Draw callback that fills the whole draw area with a vertical gradient, running from the pair's
 * first colour at the top to its second at the bottom.
 */
package app.category.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class GradientDrawLambda(
    private val colorsState: MutableState<Pair<Color, Color>>
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        // The state is read on each call, so every draw uses the pair held at that moment.
        val value = colorsState.value
        scope.drawRect(
            brush = Brush.verticalGradient(
                listOf(value.first, value.second)
            )
        )
    }
}
