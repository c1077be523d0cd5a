/*
 * Declares the profile screen as a destination with no arguments and the default style. When
 * shown, it renders ProfileScreen with the navigator taken from the destination scope.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.profile.ui.ProfileScreen

object ProfileScreenDestination : UnitDestination {

    override val route: String get() = "profile_screen"

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    /**
     * Nothing is read from the bundle, so it may be null without effect.
     */
    override fun argsFrom(bundle: Bundle?): Unit = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ProfileScreen(navigator = destinationsNavigator)
    }

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    /**
     * baseRoute and route share one string because there are no arguments to add.
     */
    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "profile_screen"
}
