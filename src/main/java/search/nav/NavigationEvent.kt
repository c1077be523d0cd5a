/*
 * Lists the navigation actions this screen's logic can emit, from closing and going back to
 * opening another destination.
 */
package search.nav

import app.destinations.UnitDestination
import app.presentation.contract.BaseAction
import revive.app.feature.profile.domain.model.SavedClip

sealed interface NavigationEvent : BaseAction {
    object Dismiss : NavigationEvent
    object Close : NavigationEvent
    object ClearSearch : NavigationEvent
    object Back : NavigationEvent
    /**
     * popUpFromBackstack is true unless a caller passes false explicitly.
     */
    data class NavigateToScreen(
        val destination: UnitDestination,
        val popUpFromBackstack: Boolean = true
    ) : NavigationEvent

    data class OpenAnimationResultScreen(val savedClip: SavedClip) : NavigationEvent
}
