/*
 * Shows a close button only while the visible flag holds, reading it during composition so changes
 * recompose.
 */
package app.category.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import navigation.AppNavigator
import app.elverix.compose.CloseButton

class CategoryScreenDialogContent(
    private val visible: State<Boolean>,
    private val listener: AppNavigator,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (visible.value) {
            // Keyed on listener, so the handler is rebuilt only when the navigator changes.
            val onClick = remember(listener) { DismissLambda(listener) }
            CloseButton(onClick = onClick)
        }
    }
}
