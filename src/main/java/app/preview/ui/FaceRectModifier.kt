/*
 * Attaches the face rectangle as TooltipData, which FacesLayout uses to place that child as a
 * tooltip.
 */
package app.preview.ui

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect

class FaceRectModifier : FaceBoundsModifier {
    override fun Modifier.Companion.modifierFor(faceRect: Rect): Modifier {
        return this.then(TooltipData(faceRect))
    }
}
