/*
 * A function object that yields a back-navigation effect on each call.
 */
package animate.presentation

import export.ScreenEffect

private object FallbackEventProvider : () -> ScreenEffect {

    override fun invoke(): ScreenEffect {
        return ScreenEffect.NavigateBack
    }
}
