/*
 * Supplies the fixed ScreenEffect.ShowToast on every call and holds no state.
 */
package animate.presentation

import export.ScreenEffect

internal object ProvideCancelStateLambda : Function0<ScreenEffect> {
    override fun invoke(): ScreenEffect {
        return ScreenEffect.ShowToast
    }
}
