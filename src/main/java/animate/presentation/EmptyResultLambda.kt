/*
 * Supplies the effect that closes the processing screen when InitLoadCoroutine finds no result.
 */
package animate.presentation

import export.ScreenEffect

object EmptyResultLambda : () -> ScreenEffect {
    override fun invoke() = ScreenEffect.CloseProcessingScreen
}
