/*
 * Supplies the fixed ScreenEffect.ShowSubscriptionPrompt on every call and holds no state.
 */
package animate.presentation

import export.ScreenEffect

internal object ProvideEmptyStateLambda : Function0<ScreenEffect> {
    override fun invoke(): ScreenEffect {
        return ScreenEffect.ShowSubscriptionPrompt
    }
}
