package app.home.screen

import app.effect.SideEffect

/**
 * Yields Finish, unlike DefaultActionProvider, which yields Dismiss.
 */
private object EmptyActionProvider : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.Finish
}
