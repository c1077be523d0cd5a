/*
 * Looks up composable routes by their base route string.
 */
package navigation.route

import androidx.annotation.RestrictTo
import java.util.LinkedHashMap

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class RouteRegistry(
  map: LinkedHashMap<String, ComposableRoute<*>>,
) {
  /**
   * This is the constructor's map instance, so changes made through either reference are seen by
   * both.
   */
  val routes: MutableMap<String, ComposableRoute<*>> = map

  /**
   * Returns null unless a route is stored under exactly this key.
   */
  fun findRoute(baseRoute: String): ComposableRoute<*>? {
    return routes[baseRoute]
  }
}
