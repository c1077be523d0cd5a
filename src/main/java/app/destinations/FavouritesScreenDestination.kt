package app.destinations

import android.os.Bundle
import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.favourites3.FavouritesScreen

/**
 * Takes no arguments. The route and name are the same fixed string, and parseArgs ignores the
 * bundle and returns Unit.
 */
object FavouritesScreenDestination : UnitDestination {

    override val route: String
        get() = "favourites_screen"

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val name: String
        get() = "favourites_screen"

    override val arguments: List<NamedNavArgument> = emptyList()

    override val deepLinks: List<NavDeepLink> = emptyList()

    override val style: t8.b_2 = t8.b_2.b_3

    override fun parseArgs(bundle: Bundle) = Unit

    @Composable
    override fun s8.a<Unit>.Content() {
        FavouritesScreen(navigator = c())
    }
}
