package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.onboarding.OnboardingScreen

/**
 * Destination with no arguments: `f` ignores the bundle, and the route is the bare name, so `a`
 * and `i` return the same string.
 */
object OnboardingScreenDestination : UnitDestination {

    override fun a(): String = "onboarding_screen"

    override fun e(): List<NavDeepLink> = emptyList()

    override fun f(bundle: Bundle?): Unit = Unit

    @Composable
    override fun s8.a<Unit>.g() {
        OnboardingScreen(navigator = this.c())
    }

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: t8.b_2
        get() = t8.b_2.b_3.a

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun i(): String = "onboarding_screen"
}
