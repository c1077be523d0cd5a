/*
 * Lists the home navigation actions as a sealed interface extending BaseAction. Actions without
 * arguments are singleton objects, and the rest are data classes holding the values the target
 * needs.
 */
package app.home

import app.presentation.contract.BaseAction
import app.destinations.UnitDestination
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.category.presentation.model.CollectionStartSource

sealed interface HomeNavigation : BaseAction {

  object Close : HomeNavigation
  object Back : HomeNavigation
  object Refresh : HomeNavigation
  object Retry : HomeNavigation
  object Dismiss : HomeNavigation
  object Reset : HomeNavigation

  data class OpenCollectionScreen(
    val collectionSource: CollectionStartSource,
    val searchQuery: String,
  ) : HomeNavigation

  data class OpenCarouselScreen(
    val displayStrategy: DisplayStrategy,
    val searchQuery: String,
  ) : HomeNavigation

  data class NavigateToScreen(
    val destination: UnitDestination,
    val popUpFromBackstack: Boolean = true,
  ) : HomeNavigation
}
