/*
 * Extension helpers over NavGraph that resolve a node to a concrete destination, and search or
 * flatten nested graphs depth-first.
 */
package app.navigation2

import app.navigation.NavDestination2
import app.navigation.NavDestinationBase
import app.navigation.NavGraph

fun NavDestinationBase.asDestination(): NavDestination2<*> {
    // A graph resolves to its start destination, recursing while that start is itself a graph.
    return when (this) {
        is NavDestination2<*> -> this
        is NavGraph -> startDestination.asDestination()
    }
}

/**
 * Finds a destination in the graph hierarchy, including nested graphs.
 */
fun NavGraph.findDestination(route: String): NavDestination2<*>? {
    // Direct destinations are checked before subgraphs, so a route at this level wins over a
    // nested one. Subgraphs are then searched in order, and the first match is returned.
    val destination = destinations[route]
    if (destination != null) {
        return destination
    }

    for (subgraph in subgraphs) {
        val found = subgraph.findDestination(route)
        if (found != null) {
            return found
        }
    }

    return null
}

/**
 * Gets all destinations in graph including nested graphs.
 */
fun NavGraph.getAllDestinations(): List<NavDestination2<*>> {
    // Copies this level first, then appends each subgraph's destinations depth-first; duplicates
    // are kept.
    val all = destinations.values.toMutableList()
    subgraphs.forEach { subgraph ->
        all.addAll(subgraph.getAllDestinations())
    }
    return all
}
