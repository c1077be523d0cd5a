package state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * A mutable state kept across recompositions, starting at [initial].
 */
@Composable
fun <T> rememberMutableState(initial: T): MutableState<T> = remember { mutableStateOf(initial) }
