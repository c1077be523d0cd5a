package animate.views

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Inverse of the bottom sheet's alpha while visible, fully opaque otherwise.
internal class GraphicsLayerFadeOutLambda(
    private val visibleState: State<Boolean>,
    private val scope: SheetScope
) : (GraphicsLayerScope) -> Unit {

    /**
     * While visible, content fades opposite to the sheet: sheet alpha 0.3 gives 0.7.
     */
    override fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = if (visibleState.value) {
            // this.scope is the sheet scope; the parameter named scope shadows it.
            1f - this.scope.alpha.value
        } else {
            1f
        }
    }
}
