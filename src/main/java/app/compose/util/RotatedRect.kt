/*
 * Pairs a Compose Rect with a rotation angle in degrees.
 */
package app.compose.util

import androidx.compose.ui.geometry.Rect

data class RotatedRect(
    val rect: Rect,
    val degrees: Float,
)
