/*
 * Turns a tap on a collection into an unlock-click event sent to the view model, carrying the
 * collection's id and title as a pro-category subscription source.
 */
package app.category.screen

import home.presentation.CollectionState
import home.presentation.HomeEvent
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource

internal class SubscriptionClickHandler(private val viewModel: CategoryViewModel) :
    (CollectionState) -> Unit {

    override fun invoke(collection: CollectionState) {
        viewModel.sendEvent(
            HomeEvent.UnlockClick(
                SubscriptionSource.ProCategory(
                    id = collection.id,
                    title = collection.title
                )
            )
        )
    }
}
