/*
 * Parent-data modifier that attaches a face rectangle to a layout child; modifyParentData ignores
 * any incoming parent data and returns this instance.
 */
package app.preview.ui

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Density

internal class TooltipData(
    val faceRect: Rect,
) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any? {
        return this@TooltipData
    }

}
