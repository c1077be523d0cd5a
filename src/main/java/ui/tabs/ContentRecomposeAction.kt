package ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

// Re-invokes Tab with the captured arguments when its scope recomposes.
class ContentRecomposeAction(
    val label: String,
    val enabled: Boolean,
    val primaryColor: Long,
    val secondaryColor: Long,
    val onClick: () -> Unit,
    val modifier: Modifier,
    val flags: Int,
    val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        // The fields follow Tab's parameters; the colours are held packed, and flags and defaults
        // are the compiler's change and default masks, which a source call doesn't pass.
        Tab(
            label,
            enabled,
            Color(primaryColor.toULong()),
            Color(secondaryColor.toULong()),
            onClick,
            modifier,
        )
    }
}
