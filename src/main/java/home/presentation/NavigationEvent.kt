/*
 * Defines the closed set of navigation requests emitted as BaseAction values: two argument-free
 * singletons plus data classes carrying what each target screen needs. Because the interface is
 * sealed, an exhaustive when over NavigationEvent needs no else branch.
 */
package home.presentation

import android.net.Uri
import app.destinations.UnitDestination
import app.feature.lanvavel.LanvaVel
import app.presentation.contract.BaseAction
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.subscription.presentation.SubscriptionSource

sealed interface NavigationEvent : BaseAction {
    object NavigateBack : NavigationEvent
    object NavigateUp : NavigationEvent

    data class NavigateToCarouselScreen(val displayStrategy: DisplayStrategy) : NavigationEvent
    data class NavigateToSubscriptionScreen(val source: SubscriptionSource) : NavigationEvent
    /**
     * Holds the same fields as NavigateToRennoRel in a different order; use named arguments when
     * building either.
     */
    data class NavigateToAnimateScreen(
        val motionId: Long,
        val collectionId: Long,
        val actorsCount: Int,
        val processingResultId: String,
        val background: Uri,
        val tool: LanvaVel?
    ) : NavigationEvent

    data class NavigateToRennoRel(
        val processingResultId: String,
        val motionId: Long,
        val collectionId: Long,
        val actorsCount: Int,
        val background: Uri,
        val tool: LanvaVel?
    ) : NavigationEvent

    /**
     * popUpFromBackstack defaults to true, so callers must pass false explicitly to keep the
     * current entry.
     */
    data class NavigateToScreen(
        val destination: UnitDestination,
        val popUpFromBackstack: Boolean = true
    ) : NavigationEvent
}
