/*
 * Supplies the fixed ScreenEffect.HideLoading on every call and holds no state.
 */
package animate.presentation

import export.ScreenEffect

internal object ProvideRetryStateLambda : Function0<ScreenEffect> {
    override fun invoke(): ScreenEffect {
        return ScreenEffect.HideLoading
    }
}
