/*
 * Builds the starting data for a preconfigured intro in a single suspend call. It loads the
 * intro's motion details, then picks a companion collection and loads that one by id. A failed
 * motion load, or a result that is not an IntroPreconfigured, throws. A failed collection list is
 * treated as empty.
 */
package carousel2

import app.coroutines.AppDispatchers
import app.intro.model.IntroItem
import app.intro2.IntroPreconfiguredInitialData
import feed.motion.repository.FeedCollectionRepository
import revive.app.feature.home.domain.model.FeedCollectionItem
import usecase.OneShotUseCase

class GetIntroPreconfiguredInitialData(
    appDispatchers: AppDispatchers,
    private val collectionRepository: FeedCollectionRepository
) : OneShotUseCase<GetIntroPreconfiguredInitialData.Params, IntroPreconfiguredInitialData>(
    appDispatchers = appDispatchers
) {

    class Params(val delayMillis: Long)

    override suspend fun execute(params: Params): IntroPreconfiguredInitialData {
        val introPreconfigured = collectionRepository.loadMotionDetails(motionId = params.delayMillis)
            .getOrThrow() as IntroItem.IntroPreconfigured

        val collections = collectionRepository.loadCollections().getOrDefault(emptyList())

        // first other collection that contains at least one motion
        val category = collections.find { category ->
            category.id != introPreconfigured.collectionId &&
                category.items.filterIsInstance<FeedCollectionItem.Motion>().isNotEmpty()
        }

        /**
         * This is null when no collection qualifies, for example when the only collection with
         * motions is the intro's own.
         */
        val categoryInfo = category?.let { collectionRepository.loadCollectionById(it.id) }
        return IntroPreconfiguredInitialData(
            introPreconfigured = introPreconfigured,
            categoryInfo = categoryInfo
        )
    }
}
