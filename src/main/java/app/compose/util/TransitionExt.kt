/*
 * Lets a composable inside AnimatedVisibility run code once its enter transition has settled in
 * the Visible state.
 */
package app.compose.util

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterExitState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.filter

@Composable
fun AnimatedVisibilityScope.onTransitionFinished(callback: () -> Unit) {
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current state first and then only on changes, so the callback
        // runs once per arrival at Visible, and right away if the state is already Visible.
        snapshotFlow { this@onTransitionFinished.transition.currentState }
            .filter { it == EnterExitState.Visible }
            .collect { callback() }
    }
}
