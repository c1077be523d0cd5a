/*
 * Records a content-tap analytics event for a motion, looking up its collection first so the
 * category can be attached.
 */
package app.favourites3

import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

class MotionClickCoroutine(
    private val viewModel: FavouritesViewModel,
    private val motion: FeedCollectionItem.Motion
) {
    suspend operator fun invoke() {
        with(viewModel) {
            // The lookup may return null, and then the event is sent without a category property
            // rather than failing.
            val collection = collectionRepository.loadCollectionById(motion.motionCollectionId)
            analytics.trackContentTap(
                motionProperty = MotionAnalyticProperty(motion),
                categoryProperty = collection?.let { CategoryAnalyticProperty(it) },
                introVideo = null
            )
        }
    }
}
