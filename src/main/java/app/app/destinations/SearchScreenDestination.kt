package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.search.ui.SearchScreen

/**
 * Destination with no arguments, whose route is the bare name.
 */
object SearchScreenDestination : UnitDestination {

    override fun a(): String = "search_screen"

    override fun e(): List<NavDeepLink> = emptyList()

    override fun f(bundle: Bundle?): Unit = Unit

    @Composable
    override fun s8.a<Unit>.g() {
        SearchScreen(
            animatedVisibilityScope = this as AnimatedVisibilityScope,
            navigator = this.c()
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: t8.b_2
        get() = t8.b_2.b_3.a

    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override fun i(): String = "search_screen"
}
