package app.subscription.route

import subscription.paywall.ScreenState

private class StateReplacer(private val state: ScreenState) : (ScreenState) -> ScreenState {
    override fun invoke(current: ScreenState) : ScreenState {
        // Ignores the current state and always returns the captured one.
        return state
    }
}
