/*
 * Runs the favourite toggle use case for a motion and, on failure, reports the error to analytics
 * and logs it with the motion id.
 */
package app.favourites3

import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

class RemoveFromFavouritesCoroutine(
    private val viewModel: FavouritesViewModel,
    private val motion: FeedCollectionItem.Motion
) {
    suspend operator fun invoke() {
        viewModel.toggleFavouriteUseCase(motion).onFailure {
            viewModel.analytics.trackGeneralError(source = null, error = it)
            timber.log.Timber.e(it, "removeFromFavourites: id = ${motion.motionItemId}")
        }
    }
}
