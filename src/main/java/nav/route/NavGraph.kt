/*
 * Root navigation graph spec, built from a list of destinations, indexed by route, and always
 * starting at the splash destination. Equality and hashing use the route, the start route, the
 * destination list and the nested graphs.
 */
package nav.route

import app.destinations.SplashScreenDestination
import app.destinations.TypedDestination
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

class NavGraph(
    val destinations: List<TypedDestination<*>>
) : NavGraphSpec {
    override val route: String = "root"
    override val startRoute: Route = SplashScreenDestination
    override val nestedNavGraphs: List<NavGraph> = emptyList()
    /**
     * If two destinations share a route, the later one replaces the earlier one in this map, but
     * both stay in destinations.
     */
    override val destinationsByRoute = destinations.associateByTo(mutableMapOf<String, com.ramcosta.composedestinations.spec.DestinationSpec<*>>()) { it.route }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavGraph) return false
        if (route != other.route) return false
        if (startRoute != other.startRoute) return false
        // Lists are compared in order, so the same destinations in a different order make two
        // graphs unequal.
        if (destinations != other.destinations) return false
        if (nestedNavGraphs != other.nestedNavGraphs) return false
        return true
    }

    override fun hashCode(): Int {
        var result = route.hashCode()
        result = 31 * result + startRoute.hashCode()
        result = 31 * result + destinations.hashCode()
        return 31 * result + nestedNavGraphs.hashCode()
    }

    override fun toString(): String =
        "NavGraph(route=$route, startRoute=$startRoute, destinations=$destinations, nestedNavGraphs=$nestedNavGraphs)"
}
