package nav.route

import app.destinations.SplashScreenDestination
import destinations.TypedDestination
import t8.f
import t8.h_2

class NavGraph(
    val destinations: List<TypedDestination<*>>
) : f {
    /**
     * route, startRoute and nestedNavGraphs are the same for every instance, so graphs differ only
     * by destinations.
     */
    val route: String = "root"
    val startRoute: h_2 = SplashScreenDestination
    val nestedNavGraphs: List<NavGraph> = emptyList()
    /**
     * Keyed by each destination's a(); on duplicate keys the later destination replaces the
     * earlier one.
     */
    val destinationsByRoute = destinations.associateByTo(mutableMapOf()) { it.a() }

    // Accessors of f: a = route, b = nested graphs, c = start route, d = destinations by route
    override fun a(): String = route

    override fun b(): List<NavGraph> = nestedNavGraphs

    override fun c(): h_2 = startRoute

    override fun d() = destinationsByRoute

    /**
     * destinationsByRoute is left out because it is derived from destinations.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavGraph) return false
        if (route != other.route) return false
        if (startRoute != other.startRoute) return false
        if (destinations != other.destinations) return false
        if (nestedNavGraphs != other.nestedNavGraphs) return false
        return true
    }

    /**
     * Uses the same four fields as equals, so equal graphs hash equally.
     */
    override fun hashCode(): Int {
        var result = route.hashCode()
        result = 31 * result + startRoute.hashCode()
        result = 31 * result + destinations.hashCode()
        return 31 * result + nestedNavGraphs.hashCode()
    }

    override fun toString(): String =
        "NavGraph(route=$route, startRoute=$startRoute, destinations=$destinations, nestedNavGraphs=$nestedNavGraphs)"
}
