/*
 * Registers the onboarding screen as a navigation destination with no arguments, no deep links and
 * the default style. Its Content passes the scope's navigator to OnboardingScreen, so that screen
 * can navigate onward.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.onboarding.OnboardingScreen

object OnboardingScreenDestination : UnitDestination {

    override val route: String get() = "onboarding_screen"

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    /**
     * The bundle is ignored, so both a null bundle and a filled one yield Unit.
     */
    override fun argsFrom(bundle: Bundle?): Unit = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        OnboardingScreen(navigator = destinationsNavigator)
    }

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    /**
     * This matches route because no arguments are appended to it.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "onboarding_screen"
}
