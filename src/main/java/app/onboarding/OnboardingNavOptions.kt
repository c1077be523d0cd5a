/*
 * Pops the back stack through the onboarding_screen route, removing that entry too, via
 * PopUpInclusiveBuilder.
 */
package app.onboarding

import androidx.navigation.NavOptionsBuilder

object OnboardingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo("onboarding_screen") {
            PopUpInclusiveBuilder.invoke(this)
        }
    }
}
