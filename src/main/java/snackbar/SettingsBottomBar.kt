package snackbar

import androidx.compose.foundation.layout.Box
import androidx.compose.material.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay

/**
 * The screens' snackbar host: shows the current snackbar of [snackbarHostState] and dismisses it
 * when its duration is over (an indefinite one stays until its action or a dismiss).
 */
@Composable
fun SettingsBottomBar(
    snackbarHostState: SnackbarHostState,
    modifier: Modifier = Modifier,
) {
    val currentData = snackbarHostState.snackbarData.value
    LaunchedEffect(currentData) {
        if (currentData != null) {
            when (currentData.duration) {
                SnackbarDuration.Short -> delay(4_000L)
                SnackbarDuration.Long -> delay(10_000L)
                SnackbarDuration.Indefinite -> return@LaunchedEffect
            }
            currentData.dismiss()
        }
    }
    Box(modifier) {
        currentData?.let { SnackbarSingletons.snackbarContent(it) }
    }
}
