/*
 * Defines the splash screen as a destination with a fixed route, no arguments, no deep links and
 * the default style. Its content only hands the scope's navigator to SplashScreen.
 */
package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.feature.splash.SplashScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object SplashScreenDestination : UnitDestination {

    override val route: String
        get() = "splash_screen"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "splash_screen"

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val deepLinks: List<NavDeepLink>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    /**
     * Arguments are always Unit, whatever the bundle holds.
     */
    override fun argsFrom(bundle: Bundle?) = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // SplashScreen gets only the navigator.
        SplashScreen(navigator = destinationsNavigator)
    }
}
