/*
 * Handles a favourite action on a feed motion. It first makes sure the motion is stored in the
 * collection repository, then returns the Boolean from one feed repository call. The call depends
 * on whether the motion's video id is empty, and the result comes straight from that call.
 */
package app.favourites2

import feed.motion.repository.FeedCollectionRepository
import app.coroutines.AppDispatchers
import feed.FeedRepository
import revive.app.feature.home.domain.model.FeedCollectionItem
import usecase.OneShotUseCase

class ToggleFavouriteUseCase(
    private val collectionRepository: FeedCollectionRepository,
    private val favouritesRepository: FeedRepository,
    appDispatchers: AppDispatchers
) : OneShotUseCase<FeedCollectionItem.Motion, Boolean>(appDispatchers) {

    override suspend fun execute(parameter: FeedCollectionItem.Motion): Boolean {
        collectionRepository.saveMotionIfMissing(parameter)
        // Motions without a video id are identified by their item and collection ids
        return if (parameter.videoId.isEmpty()) {
            favouritesRepository.setCollectionLiked(parameter.motionItemId, parameter.motionCollectionId)
        } else {
            favouritesRepository.isCollectionSaved(parameter.videoId)
        }
    }

}
