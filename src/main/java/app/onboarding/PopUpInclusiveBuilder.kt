/*
 * Pop-up setting that also removes the popUpTo target itself (inclusive).
 */
package app.onboarding

import androidx.navigation.PopUpToBuilder

object PopUpInclusiveBuilder : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
