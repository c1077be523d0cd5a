/*
 * Takes no arguments and holds no state, so it is a single shared object.
 */
package app.home.screen

import app.effect.SideEffect

/**
 * Emits [SideEffect.Refresh]
 */
object NavigationStateLambda : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.Refresh
}
