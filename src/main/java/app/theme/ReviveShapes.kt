/*
 * Defines the Material shape set and two triangle shapes for backgrounds, with the set exposed
 * through a static composition local.
 */
package app.theme

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.dp

object ReviveShapes {
    private val mainCorners = RoundedCornerShape(16.dp)
    private val squareCorners = RoundedCornerShape(0.dp)
    /**
     * This is the percent form, so 50 rounds each corner by half the shorter side and gives a pill
     * or circle.
     */
    private val oval = RoundedCornerShape(50)
    val shapes = Shapes(
        small = oval,
        medium = RoundedCornerShape(8.dp),
        large = squareCorners
    )
    /**
     * A triangle pointing right, from top-left to the right midpoint to bottom-left; filling
     * closes the path.
     */
    val bgShapeLeft = GenericShape { size, _ ->
        moveTo(0f, 0f)
        lineTo(size.width, size.height / 2)
        lineTo(0f, size.height)
    }
    /**
     * A triangle with its apex at top centre and its base along the bottom edge.
     */
    val bgShapeRight = GenericShape { size, _ ->
        moveTo(size.width / 2, 0f)
        lineTo(size.width, size.height)
        lineTo(0f, size.height)
    }

    val localShapes = staticCompositionLocalOf { shapes }

}
