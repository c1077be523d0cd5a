/*
 * Process-wide mutable map of navigation graphs keyed by string.
 */
package app.navigation2

import app.navigation.NavGraph

object GraphStore {
    val graphs = mutableMapOf<String, NavGraph>()
}
