/*
 * Suspends while collecting, copying every change of transition.currentState into interactable, so
 * the flag follows the transition's settled state.
 */
package category.toolbar

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

internal suspend fun UnlockButtonVisibilityEffect(
    transition: Transition<Boolean>,
    interactable: MutableState<Boolean>,
) {
    snapshotFlow { transition.currentState }
        .collect { interactable.value = it }
}
