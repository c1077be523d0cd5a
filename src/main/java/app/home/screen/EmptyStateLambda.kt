/*
 * Stateless singleton, usable wherever a no-argument SideEffect callback is expected.
 */
package app.home.screen

import app.effect.SideEffect

/**
 * Emits [SideEffect.Retry]
 */
object EmptyStateLambda : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.Retry
}
