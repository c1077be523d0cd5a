package snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * Shows the snackbar that [hostState] holds, drawn by [ReviveSnackbar], and dismisses it when its
 * duration is over (an indefinite one stays until its action or a dismiss).
 */
@Composable
fun SettingsBottomBar(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    val data = hostState.snackbarData.value
    LaunchedEffect(data) {
        if (data != null && data.duration != SnackbarDuration.Indefinite) {
            delay(if (data.duration == SnackbarDuration.Short) 4_000L else 10_000L)
            data.dismiss()
        }
    }
    Box(modifier) { data?.let { ReviveSnackbar(it) } }
}
