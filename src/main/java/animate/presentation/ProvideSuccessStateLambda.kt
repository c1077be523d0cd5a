/*
 * Supplies the fixed ScreenEffect.ShowLoading on every call and holds no state.
 */
package animate.presentation

import export.ScreenEffect

internal object ProvideSuccessStateLambda : Function0<ScreenEffect> {
    override fun invoke(): ScreenEffect {
        return ScreenEffect.ShowLoading
    }
}
