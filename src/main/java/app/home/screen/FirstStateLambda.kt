/*
 * Holds no state, so one shared instance serves every caller.
 */
package app.home.screen

import app.effect.SideEffect

/**
 * Emits [SideEffect.Close]
 */
object FirstStateLambda : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.Close
}
