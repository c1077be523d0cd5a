package animate.views

import androidx.navigation.NavOptionsBuilder
import app.destinations.OnboardingScreenDestination
import navigation.navigatePopUpTo

/**
 * Pops up to and including the onboarding route, so back cannot return to onboarding.
 */
internal data object NavigateWithPopUpLambda : (NavOptionsBuilder) -> Unit {

    override fun invoke(builder: NavOptionsBuilder) {
        builder.navigatePopUpTo(
            startRoute = OnboardingScreenDestination,
            popUpToBuilder = PopUpInclusiveLambda
        )
    }
}
