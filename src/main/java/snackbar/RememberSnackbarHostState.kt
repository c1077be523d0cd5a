package snackbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The screen's [SnackbarHostState], kept across recompositions. */
@Composable
fun rememberSnackbarHostState(): SnackbarHostState = remember { SnackbarHostState() }
