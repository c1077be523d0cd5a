/*
 * Indexes a navigation graph's DestinationRoute entries by their destination once, at
 * construction.
 */
package navigation.route

import destinations.DestinationRoute
import java.util.LinkedHashMap
import spec.NavDestination
import spec.NavEngine
import spec.NavGraph
import utils.getAllDestinations

internal class RouteIndex(engineType: NavEngine.Type, navGraph: NavGraph) {
  /**
   * Keys follow the order in which each destination first appears; each list holds that
   * destination's routes in graph order.
   */
  val routesByKey = LinkedHashMap<NavDestination, List<Any>>()

  init {
    // The grouping is computed and its result is stored in routesByKey.
    val js =
        navGraph
            .getAllDestinations()
            .filterIsInstance<DestinationRoute>()
            .groupBy(DestinationRoute::destination)
    // Entries that are not DestinationRoute are dropped first, so a destination without one gets
    // no key.
    routesByKey.putAll(js)
  }
}
