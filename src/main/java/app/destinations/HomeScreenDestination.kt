package app.destinations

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
     * isFromOnboarding is an optional query argument. When it is left out, the default of false
     * declared in arguments applies.
     */
    override val route: String = "home_screen?isFromOnboarding={isFromOnboarding}"

    /**
     * Always writes the flag as "true" or "false". For example, buildRoute(true) gives
     * "home_screen?isFromOnboarding=true".
     */
    fun buildRoute(isFromOnboarding: Boolean): t8.d {
        val _isFromOnboarding = isFromOnboarding
        return t8.e.a("home_screen?isFromOnboarding=$_isFromOnboarding")
    }

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val name: String
        get() = "home_screen"

    override val style: t8.b_2 = t8.b_2.b_3

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                name = "isFromOnboarding",
                builder = { type = n8.a; defaultValue = false },
            ),
        )

    override val deepLinks: List<NavDeepLink> = emptyList()

    override fun parseArgs(bundle: Bundle): HomeScreenNavArgs {
        // Throws if the bundle lacks the flag, so the bundle must come from this route, where the
        // declared default fills it in.
        val isFromOnboarding = n8.a.a(bundle, "isFromOnboarding") ?: throw RuntimeException("'isFromOnboarding' argument is not mandatory and not nullable but was not present!")
        return HomeScreenNavArgs(
            isFromOnboarding = isFromOnboarding,
        )
    }

    @Composable
    override fun s8.a<HomeScreenNavArgs>.Content() {
        // The cast throws ClassCastException unless this scope is also an AnimatedVisibilityScope.
        HomeScreen(
            animatedVisibilityScope = this as AnimatedVisibilityScope,
            navigator = c(),
            resultRecipient = r8.c.d(a(), SubscriptionScreenDestination::class.java, SubscriptionResult::class.java),
        )
    }
}
