/*
 * Defines the navigation destination for HomeScreen, whose only argument is the optional
 * isFromOnboarding flag carried as a query parameter. Both invoke overloads go through buildRoute
 * to make a Direction. The two argsFrom overloads read the flag back from a Bundle or
 * SavedStateHandle into HomeScreenNavArgs.
 */
package app.destinations

import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.home.banner.HomeScreenNavArgs
import app.home.screen.HomeScreen
import revive.app.feature.subscription.presentation.SubscriptionResult

object HomeScreenDestination : TypedDestination<HomeScreenNavArgs> {

    /**
     * Because isFromOnboarding is a query parameter, it may be absent from the route, and then its
     * declared default applies.
     */
    override val route: String = "home_screen?isFromOnboarding={isFromOnboarding}"

    /**
     * For example, buildRoute(true) gives "home_screen?isFromOnboarding=true", since the Boolean
     * is written by plain string interpolation.
     */
    fun buildRoute(isFromOnboarding: Boolean): Direction {
        val _isFromOnboarding = isFromOnboarding
        return Direction("home_screen?isFromOnboarding=$_isFromOnboarding")
    }

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String
        get() = "home_screen"

    override val style: DestinationStyle = DestinationStyle.Default

    /**
     * The default of false lets the route be opened without the flag.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "isFromOnboarding",
                builder = { type = DestinationsBooleanNavType; defaultValue = false },
            ),
        )

    override val deepLinks: List<NavDeepLink> = emptyList()

    override fun argsFrom(bundle: Bundle?): HomeScreenNavArgs {
        // The exception is raised only when no value is found under the key, even though a default
        // is declared.
        val isFromOnboarding = DestinationsBooleanNavType.safeGet(bundle, "isFromOnboarding") ?: throw RuntimeException("'isFromOnboarding' argument is not mandatory and not nullable but was not present!")
        return HomeScreenNavArgs(
            isFromOnboarding = isFromOnboarding,
        )
    }

    /**
     * HomeScreen is an extension on AnimatedVisibilityScope, so the scope is cast before the call.
     */
    @Composable
    override fun DestinationScope<HomeScreenNavArgs>.Content() {
        (this as AnimatedVisibilityScope).HomeScreen(
            navigator = destinationsNavigator,
            resultRecipient = resultRecipient<SubscriptionScreenDestination, SubscriptionResult>(),
        )
    }

    override fun invoke(navArgs: HomeScreenNavArgs): Direction = buildRoute(navArgs.isFromOnboarding)

    /**
     * Lets callers write HomeScreenDestination() for the false case, or pass the flag without
     * building HomeScreenNavArgs.
     */
    operator fun invoke(isFromOnboarding: Boolean = false): Direction = buildRoute(isFromOnboarding)

    /**
     * Same lookup and error as the Bundle overload, but read from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): HomeScreenNavArgs = HomeScreenNavArgs(
        isFromOnboarding = DestinationsBooleanNavType.get(savedStateHandle, "isFromOnboarding")
            ?: throw RuntimeException("'isFromOnboarding' argument is not mandatory and not nullable but was not present!"),
    )
}
