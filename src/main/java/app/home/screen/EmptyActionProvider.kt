/*
 * A stateless provider that always yields SideEffect.Finish when invoked.
 */
package app.home.screen

import app.effect.SideEffect

internal object EmptyActionProvider : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.Finish
}
