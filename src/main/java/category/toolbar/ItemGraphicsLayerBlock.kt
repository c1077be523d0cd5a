/*
 * Graphics layer block that copies the current alpha and Dp offset into the layer, converting the
 * offset with the scope's density, so 8.dp at density 2 becomes 16px.
 */
package category.toolbar

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

class ItemGraphicsLayerBlock(
    val alpha: State<Float>,
    val translationY: State<Dp>,
) : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {

    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = alpha.value
        scope.translationY = with(scope) { this@ItemGraphicsLayerBlock.translationY.value.toPx() }
    }
}
