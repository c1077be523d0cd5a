/*
 * Computes a chevron alpha from the tool panel State on every call: 0 hides it for intro-like
 * states, 1 shows it.
 */
package animate.views

import androidx.compose.runtime.State
import app.preview.ToolPanelState
import app.preview.isAddIntroOrSimilar

class ChevronAlphaProvider(private val alphaState: State<ToolPanelState?>) : () -> Float {
    override fun invoke(): Float {
        return if (alphaState.value.isAddIntroOrSimilar) 0f else 1f
    }
}
