package home.analytics

import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.IntroVideoAnalyticsProperty
import app.analytics.properties.MotionAnalyticProperty
import app.ui.views.CollectionItemEvent
import feed.motion.repository.FeedCollectionRepository
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.home.domain.model.FeedAction

/**
 * Turns home-feed UI events into analytics calls, using the item's collection as the category.
 */
class HomeAnalytics(
    private val analytics: ReviveAnalytics,
    private val collectionRepository: FeedCollectionRepository
) {

    fun onUpdatePopupTapped(accepted: Boolean) {
        analytics.delegate.tracker.trackEvent("update_popup_tapped", mapOf("accepted" to accepted))
    }

    /**
     * Only clicks and play toggles are tracked; other events are ignored.
     */
    suspend fun onIntroPreconfiguredAction(event: CollectionItemEvent) {
        if (event is CollectionItemEvent.ClickEvent) {
            val collection =
                collectionRepository.loadCollectionById(event.introPreconfigured.presetCollectionId)
            // A missing collection stores an empty string rather than keeping the previous source.
            analytics.savedData.sourceDetailed = collection?.title ?: ""
            ReviveAnalytics.trackContentTap(
                analytics = analytics,
                content = MotionAnalyticProperty(event.introPreconfigured),
                category = collection?.let { CategoryAnalyticProperty(it) },
                introVideo = IntroVideoAnalyticsProperty(event.introPreconfigured)
            )
        } else if (event is CollectionItemEvent.TogglePlayEvent) {
            val collection =
                collectionRepository.loadCollectionById(event.introPreconfigured.presetCollectionId)
            ReviveAnalytics.trackGeneralPlay(
                analytics = analytics,
                content = MotionAnalyticProperty(event.introPreconfigured),
                category = collection?.let { CategoryAnalyticProperty(it) },
                introVideo = IntroVideoAnalyticsProperty(event.introPreconfigured)
            )
        }
    }

    /**
     * The collection lookup runs for every action, including those that fall through to the empty
     * branch.
     */
    suspend fun onMotionAction(action: FeedAction) {
        val categoryInfo =
            collectionRepository.loadCollectionById(action.motion.motionCollectionId)
        when (action) {
            is FeedAction.ContentClick -> {
                analytics.savedData.sourceDetailed = categoryInfo?.title ?: ""
                ReviveAnalytics.trackContentTap(
                    analytics = analytics,
                    content = MotionAnalyticProperty(action.motion),
                    category = categoryInfo?.let { CategoryAnalyticProperty(it) },
                )
            }

            is FeedAction.FavouriteClick -> {
                // The motion still holds its state from before the toggle, so a non-favourite
                // motion is reported as an add.
                analytics.trackContentFavoritesAdd(
                    category = categoryInfo?.let { CategoryAnalyticProperty(it) },
                    content = MotionAnalyticProperty(action.motion),
                    isAdd = !action.motion.isFavourite
                )
            }

            is FeedAction.PlayClick -> {
                ReviveAnalytics.trackGeneralPlay(
                    analytics = analytics,
                    content = MotionAnalyticProperty(action.motion),
                    category = categoryInfo?.let { CategoryAnalyticProperty(it) },
                )
            }

            else -> {}
        }
    }
}
