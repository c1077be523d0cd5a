/*
 * Defines the navigation commands a screen can issue: back, up, home, to a given destination, or
 * to a carousel for one motion. NavigateToScreen is a plain class that overrides equals, hashCode
 * and toString, so it compares by value like the data classes beside it.
 */
package app.home.event

import app.destinations.UnitDestination
import app.presentation.contract.BaseAction
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Navigation Event
 */
sealed interface NavigationEvent : BaseAction {
    object NavigateBack : NavigationEvent

    class NavigateToScreen(
        val destination: UnitDestination
    ) : NavigationEvent {
        // 跳转到新页面后，是否将上一页面从返回栈中清除
        val popUpFromBackstack: Boolean = true

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NavigateToScreen) return false

            // Because popUpFromBackstack is the same in every instance, equality in practice
            // depends on destination alone.
            if (destination != other.destination) return false
            if (popUpFromBackstack != other.popUpFromBackstack) return false

            return true
        }

        override fun hashCode(): Int {
            var result = destination.hashCode()
            // The flag adds 1 or 0 after multiplying by 31, matching the fields that equals
            // compares.
            result = 31 * result + (if (popUpFromBackstack) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "NavigateToScreen(destination=$destination, popUpFromBackstack=$popUpFromBackstack)"
        }
    }

    object NavigateUp : NavigationEvent

    object NavigateHome : NavigationEvent

    data class NavigateToCarousel(
        val motion: FeedCollectionItem.Motion
    ) : NavigationEvent
}
