package animate.views

import androidx.compose.runtime.Composable

/**
 * One shared no-op instance, reused wherever no sheet content is needed.
 */
object BottomSheetSingletons {
    // Empty default sheet content
    val lambda: @Composable SheetScope.() -> Unit = {}
}
