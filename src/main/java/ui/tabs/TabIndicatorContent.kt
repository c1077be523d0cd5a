package ui.tabs

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Re-invokes TabIndicator with the captured arguments when its scope recomposes.
class TabIndicatorContent(
    private val tabPositions: List<TabPosition>,
    private val selectedIndex: Int,
    private val color: Color,
) {
    /**
     * The values are fixed when the object is built, so a new selectedIndex needs a new instance.
     */
    @Composable
    operator fun invoke() {
        TabIndicator(tabPositions, selectedIndex, color)
    }
}
