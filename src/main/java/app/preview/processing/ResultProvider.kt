/*
 * Provider that returns the same prebuilt NavigateToAnimate effect on every call.
 */
package app.preview.processing

import app.rennorel.ScreenEffect

internal class ResultProvider(private val result: ScreenEffect.NavigateToAnimate) :
  () -> ScreenEffect {
  override fun invoke(): ScreenEffect = result
}
