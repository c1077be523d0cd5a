/*
 * Builds, on each call, a NavigateToCarousel navigation event carrying the motion given at
 * construction.
 */
package app.favourites3

import app.home.event.NavigationEvent
import revive.app.feature.home.domain.model.FeedCollectionItem

class MotionItemStateProvider(
    private val motion: FeedCollectionItem.Motion
) : () -> NavigationEvent {
    override fun invoke() = NavigationEvent.NavigateToCarousel(motion)
}
