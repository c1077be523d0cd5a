/*
 * A stateless provider that always yields SideEffect.Dismiss when invoked.
 */
package app.home.screen

import app.effect.SideEffect

internal object DefaultActionProvider : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.Dismiss
}
