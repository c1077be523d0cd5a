/*
 * Fills the available space and centers an indeterminate circular progress indicator as a loading
 * state; the caller's modifier goes on the outer box.
 */
package app.core.progress

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.composable.ProgressCircularIndeterminate

@Composable
fun ReviveViewLoading(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize()) {
        ProgressCircularIndeterminate(
            Modifier.align(Alignment.Center),
        )
    }
}
