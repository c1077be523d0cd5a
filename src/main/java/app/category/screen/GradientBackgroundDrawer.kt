/*
 * Fills the whole draw area with a top-to-bottom gradient from the first color of the held pair to
 * BaseColor.
 */
package app.category.screen

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.util.PaletteColors.BaseColor

class GradientBackgroundDrawer(
    private val gradientColors: MutableState<Pair<Color, Color>>,
) : (DrawScope) -> Unit {
    /**
     * The state is read at draw time, so each call uses the latest pair without the drawer being
     * recreated.
     */
    override fun invoke(scope: DrawScope) {
        scope.drawRect(
            brush =
                Brush.verticalGradient(
                    colors =
                        listOf(
                            gradientColors.value.first,
                            BaseColor,
                        ),
                ),
        )
    }
}
