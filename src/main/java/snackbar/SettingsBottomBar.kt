package snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * The snackbar host of a screen: shows the current snackbar of [hostState] and dismisses it when
 * its duration runs out (an indefinite one stays until its action or a dismiss).
 */
@Composable
fun SettingsBottomBar(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
    val data = hostState.snackbarData.value
    LaunchedEffect(data) {
        if (data == null) return@LaunchedEffect
        when (data.duration) {
            SnackbarDuration.Short -> delay(4_000L)
            SnackbarDuration.Long -> delay(10_000L)
            SnackbarDuration.Indefinite -> return@LaunchedEffect
        }
        data.dismiss()
    }
    Box(modifier = modifier) {
        if (data != null) ReviveSnackbar(data)
    }
}
