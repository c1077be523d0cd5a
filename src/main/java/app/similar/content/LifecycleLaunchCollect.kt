package app.similar.content

import app.ui.action.NavigationEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * Runs the action for each collected value in its own coroutine of [scope]
 * instead of inside the collector.
 */
internal suspend fun LifecycleLaunchCollect(
    scope: CoroutineScope,
    value: NavigationEffect,
    action: suspend (NavigationEffect) -> Unit
) {
    // The launch returns at once, so this never suspends, and a failing action fails in the
    // scope's coroutine, not in the collector.
    scope.launch { LifecycleCollectAction(value, action) }
}
