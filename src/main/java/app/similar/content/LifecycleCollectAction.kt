/*
 * Calls the suspending action with one navigation effect, returning what it returns.
 */
package app.similar.content

import app.ui.action.NavigationEffect

internal suspend fun LifecycleCollectAction(
    value: NavigationEffect,
    action: suspend (NavigationEffect) -> Unit
) = action(value)
