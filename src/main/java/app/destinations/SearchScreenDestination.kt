/*
 * Registers SearchScreen as a destination that takes no arguments. The route and the base route
 * are the same bare name, the bundle is ignored, and Content hands the screen its navigator and
 * its animation scope.
 */
package app.destinations

import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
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

    /**
     * The route equals baseRoute because there is no placeholder to fill in.
     */
    override val route: String get() = "search_screen"

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    override fun argsFrom(bundle: Bundle?): Unit = Unit

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The cast requires Content to run in a scope that is also an AnimatedVisibilityScope;
        // otherwise it throws ClassCastException.
        SearchScreen(
            scope = this as AnimatedVisibilityScope,
            navigator = destinationsNavigator
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    override val style: DestinationStyle
        get() = DestinationStyle.Default

    @get:RestrictTo(RestrictTo.Scope.SUBCLASSES)
    override val baseRoute: String get() = "search_screen"
}
