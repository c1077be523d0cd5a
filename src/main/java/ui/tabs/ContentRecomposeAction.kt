package ui.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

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
        // The argument order follows Tab's parameters, not this class's field order.
        Tab(
            flags,
            defaults,
            primaryColor,
            secondaryColor,
            modifier,
            label,
            onClick,
            enabled,
        )
    }
}
