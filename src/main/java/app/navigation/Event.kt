/*
 * Navigation events: open a destination, show a category by id, or show a motion.
 */
package app.navigation

sealed interface Event {

    data class OpenFeature(val feature: Destination) : Event

    data class DisplayCategory(val id: Long) : Event

    data class DisplayMotion(
        val id: Long?,
        val videoId: String?,
    ) : Event {
        /**
         * Construction throws IllegalArgumentException when both id and videoId are null; either
         * one alone suffices.
         */
        init {
            require(id != null || videoId != null) { "either id or videoId should be not null" }
        }
    }
}
