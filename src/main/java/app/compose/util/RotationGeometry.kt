/*
 * Geometry helpers for rotated rectangles. They rotate a point about a pivot, rotate a rectangle's
 * four corners about its center, and project vertices onto an axis to get their minimum and
 * maximum extent.
 */
package app.compose.util

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import kotlin.math.cos
import kotlin.math.sin

internal object RotationGeometry {

    /**
     * Calculates the min and max projection of the given vertices onto an axis.
     */
    fun projectionRange(axis: Offset, vertices: List<Offset>): Pair<Float, Float> {
        // Seeds min and max from the first vertex, so an empty list throws.
        var min = axis.x * vertices[0].x + axis.y * vertices[0].y
        var max = min
        for (v in vertices) {
            val p = axis.x * v.x + axis.y * v.y
            if (min > p) min = p
            if (max < p) max = p
        }
        return min to max
    }

    fun rotatePoint(point: Offset, pivot: Offset, degrees: Float): Offset {
        val rad = Math.toRadians(degrees.toDouble())
        val cosA = cos(rad)
        val sinA = sin(rad)
        // Rotates the point's offset from the pivot with the 2D rotation formula, so (1,0) turned
        // 90 degrees about the origin gives (0,1).
        val x = (point.x - pivot.x) * cosA - (point.y - pivot.y) * sinA + pivot.x
        val y = (point.y - pivot.y) * cosA + (point.x - pivot.x) * sinA + pivot.y
        return Offset(x.toFloat(), y.toFloat())
    }

    fun Rect.rotatedCorners(degrees: Float): List<Offset> {
        val c = center
        return listOf(
            rotatePoint(topLeft, c, degrees),
            rotatePoint(topRight, c, degrees),
            rotatePoint(bottomLeft, c, degrees),
            rotatePoint(bottomRight, c, degrees),
        )
    }
}
