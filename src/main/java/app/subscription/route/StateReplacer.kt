/*
 * A state update that ignores the current state and returns the state it was built with.
 */
package app.subscription.route

import subscription.paywall.ScreenState

internal class StateReplacer(private val state: ScreenState) : (ScreenState) -> ScreenState {
    override fun invoke(current: ScreenState) : ScreenState {
        return state
    }
}
