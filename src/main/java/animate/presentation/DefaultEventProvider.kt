/*
 * A function object whose every call yields a back-navigation effect.
 */
package animate.presentation

import export.ScreenEffect

private object DefaultEventProvider : () -> ScreenEffect {

    override fun invoke(): ScreenEffect {
        return ScreenEffect.NavigateBack
    }
}
