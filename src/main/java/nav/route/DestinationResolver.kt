package nav.route

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import destinations.TypedDestination
import t8.a
import t8.f

  public fun resolveDestination(entry: NavBackStackEntry): TypedDestination<*> {
    // We need to find the destination in the store that corresponds to the entry.
    // The entry has a hierarchy, and its root is the route of the graph we are looking for.
    val rootDest = entry.destination.hierarchy.last().route

    val candidates = u8.a.a.keys.filter { it.graph.route == rootDest }

    // With several matches, picks the one whose back stack holds this exact entry, and falls back
    // to the first match. No match leads to the error below.
    val propertyDelegates = when {
        candidates.size == 1 -> {
            candidates.first().let { controller ->
                u8.a.a[controller]
            }
        }
        candidates.isNotEmpty() -> {
            // Failures from getBackStackEntry count as no match instead of aborting the search.
            val controller = candidates.find {
                val backStackEntry = entry.destination.route?.let { route ->
                    runCatching { it.getBackStackEntry(route) }.getOrNull()
                }
                backStackEntry == entry
            }
            controller?.let { 
                u8.a.a[it]
            } ?: run {
                val firstController = candidates.first()
                u8.a.a[firstController]
            }
        }
        else -> null
    }

    val propertyDelegate =
        propertyDelegates ?: error(
            "Cannot call NavBackStackEntry.route() before DestinationsNavHost!",
        )
    val graphsByRoute = propertyDelegate.a
    // Throws if the entry's destination has no route. Routes missing from the map are resolved
    // through the parent's route, which must be present.
    val dest = graphsByRoute.getOrElse(entry.destination.route!!) {
        val destinationContainer = graphsByRoute[entry.destination.parent?.route!!]!!
        entry.destination.route?.let { u8.c.a(destinationContainer, it) }
            ?: u8.c.c(destinationContainer)
    }
    // A nav graph result is rejected, since only a destination can be returned.
    return when (dest) {
        is a<*> -> dest as TypedDestination<*>
        is f -> error(
            "Cannot call `destination()` for a NavBackStackEntry which corresponds to a nav graph, use `route()` instead!",
        )
    }
}
