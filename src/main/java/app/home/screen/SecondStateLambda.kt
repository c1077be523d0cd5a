/*
 * Fits anywhere a no-argument SideEffect producer is required.
 */
package app.home.screen

import app.effect.SideEffect

/**
 * Emits [SideEffect.Reload]
 */
object SecondStateLambda : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.Reload
}
