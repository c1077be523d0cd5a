/*
 * Records a general-play analytics event for a motion, attaching its collection as the category
 * property when one is found.
 */
package app.favourites3

import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import revive.app.feature.analytics.ReviveAnalytics.Companion.trackGeneralPlay
import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

class TrackPlayClickCoroutine(
    private val viewModel: FavouritesViewModel,
    private val motion: FeedCollectionItem.Motion
) {
    suspend operator fun invoke() {
        with(viewModel) {
            val collection = collectionRepository.loadCollectionById(motion.motionCollectionId)
            // The category is null whenever the collection lookup finds nothing, so the play is
            // still tracked without one.
            analytics.trackGeneralPlay(
                motionProperty = MotionAnalyticProperty(motion),
                categoryProperty = collection?.let { CategoryAnalyticProperty(it) },
                introVideo = null
            )
        }
    }
}
