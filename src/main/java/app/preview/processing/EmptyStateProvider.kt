/*
 * Stateless provider whose effect is always a navigation back.
 */
package app.preview.processing

import app.rennorel.ScreenEffect

internal object EmptyStateProvider : () -> ScreenEffect {

  override fun invoke(): ScreenEffect = ScreenEffect.NavigateBack
}
