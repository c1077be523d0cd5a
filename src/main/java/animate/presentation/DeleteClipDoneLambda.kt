/*
 * Supplies the back-navigation effect set once DeleteClipCoroutine has deleted a clip.
 */
package animate.presentation

import export.ScreenEffect

object DeleteClipDoneLambda : () -> ScreenEffect {
    override fun invoke() = ScreenEffect.NavigateBack
}
