/*
 * Sealed route hierarchy: two branches, each with exactly one object.
 */
package routes

sealed class Route {
    sealed class IntRoute : Route() {
        object EmptyIntRoute : IntRoute()
    }

    sealed class FlagRoute : Route() {
        object DefaultFlagRoute : FlagRoute()
    }
}
