/*
 * Keeps a route-to-graph map, registering a graph and all of its nested subgraphs recursively.
 */
package app.navigation2

import app.navigation.NavGraph

class NavGraphRegistry {
    private val graphsByRoute: MutableMap<String, NavGraph> = mutableMapOf()

    fun registerGraph(navGraph: NavGraph) {
        val existing = graphsByRoute[navGraph.route]
        // Registering the same instance again is allowed; a different graph under a taken route
        // throws IllegalArgumentException.
        require(existing == null || existing === navGraph) {
            "Registering multiple navigation graphs with same route " +
                "('${navGraph.route}') is not allowed."
        }
        graphsByRoute[navGraph.route] = navGraph

        for (subGraph in navGraph.subgraphs) {
            registerGraph(subGraph)
        }
    }
}
