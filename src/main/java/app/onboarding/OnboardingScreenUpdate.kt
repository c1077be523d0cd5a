/*
 * Recomposition callback that calls SkipButton again with the stored modifier and action. It sets
 * the lowest bit of the stored changed flags and passes them through updateChangedFlags, together
 * with the unchanged default flags.
 */
package app.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

internal class OnboardingScreenUpdate(
    private val changedFlags: Int,
    private val defaultFlags: Int,
    private val modifier: Modifier,
    private val onAction: () -> Unit
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val i = updateChangedFlags(this.changedFlags or 1)
        val i2 = this.defaultFlags
        SkipButton(i, i2, composer, this.modifier, this.onAction)
    }
}
