/*
 * Contract for building a layout modifier from a face's bounding rectangle.
 */
package app.preview.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect

fun interface FaceBoundsModifier {
    fun Modifier.Companion.modifierFor(faceRect: Rect): Modifier
}
