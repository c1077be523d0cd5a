/*
 * Captures a progress value and a modifier, then draws ProcessingProgress with them when invoked
 * during composition.
 */
package animate.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ResultBottomBarUpdater(private val progress: Float, private val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        ProcessingProgress(progress, modifier)
    }
}
