/*
 * Creates a mutable state once per call site; later recompositions ignore a changed value
 * argument.
 */
package app.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun <T> rememberMutableState(value: T): MutableState<T> {
    return remember { mutableStateOf(value) }
}
