/*
 * Navigation options that pop the back stack up to the onboarding destination and remove it as
 * well, through PopUpInclusiveLambda.
 */
package animate.views

import androidx.navigation.NavOptionsBuilder
import app.destinations.OnboardingScreenDestination
import com.ramcosta.composedestinations.navigation.popUpTo

internal data object NavigateWithPopUpLambda : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(
            route = OnboardingScreenDestination,
            popUpToBuilder = PopUpInclusiveLambda
        )
    }
}
