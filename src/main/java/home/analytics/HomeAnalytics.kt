/*
 * Sends home-screen analytics events through the shared ReviveAnalytics instance. Simple taps and
 * popup results go straight to the delegate's default sender as a named event with a small
 * parameter map. Content, play and favourite actions first look up the item's collection in
 * FeedCollectionRepository, then build motion, category and intro-video properties for the typed
 * tracking calls. Content taps also write the collection title into analytics.savedData before
 * tracking, so that state is set ahead of the event that uses it.
 */
package home.analytics

import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.IntroVideoAnalyticsProperty
import app.analytics.properties.MotionAnalyticProperty
import app.effect.HomeEvent
import app.ui.views.CollectionItemEvent
import feed.motion.repository.FeedCollectionRepository
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.analytics.ReviveAnalytics.Companion.trackGeneralPlay
import revive.app.feature.home.domain.model.FeedAction

class HomeAnalytics(
    val analytics: ReviveAnalytics,
    private val collectionRepository: FeedCollectionRepository
) {

    fun onUpdatePopupTapped(accepted: Boolean) {
        analytics.delegate.defaults.send("update_popup_tapped", mapOf("accepted" to accepted))
    }

    fun onPushPermissionPopupShown() {
        analytics.delegate.defaults.send("push_permission_popup_shown", emptyMap())
    }

    fun onPushPermissionResult(isGranted: Boolean) {
        analytics.delegate.defaults.send("push_permission_result", mapOf("granted" to isGranted))
    }

    fun onNotifyTap(url: String, title: String, actionTitle: String) {
        analytics.delegate.defaults.send(
            "new_content_notify_tap",
            mapOf("url" to url, "title" to title, "action_title" to actionTitle),
        )
    }

    /**
     * The source parameter is the runtime class name of the event, so each ScreenEvent subtype
     * reports under its own name.
     */
    fun onVoiceoverTap(event: HomeEvent.ScreenEvent) {
        analytics.delegate.defaults.send("voiceover_tap", mapOf("source" to event.javaClass.simpleName))
    }

    fun onExternalLinkBannerTap() {
        analytics.delegate.defaults.send("external_link_banner_tap", emptyMap())
    }

    fun trackCategoryPageOpen(category: String) = analytics.trackCategoryPageOpen(category)

    fun trackCategoryTap(tapType: String, category: CategoryAnalyticProperty) =
        analytics.trackPageOpen(tapType, category)

    /**
     * Every event sent from here passes isAll = false.
     */
    fun trackSimpleEvent(eventName: String) = analytics.trackSimpleEvent(eventName, isAll = false)

    /**
     * Only click and toggle-play events are tracked; any other CollectionItemEvent is ignored and
     * no collection lookup is made.
     */
    suspend fun onIntroPreconfiguredAction(event: CollectionItemEvent) {
        if (event is CollectionItemEvent.ClickEvent) {
            val collection =
                collectionRepository.loadCollectionById(event.introPreconfigured.presetCollectionId)
            // This must run before trackContentTap so the tap is recorded with this source; an
            // unknown collection id stores an empty string rather than a stale title.
            analytics.savedData.sourceDetailed = collection?.title ?: ""
            analytics.trackContentTap(
                motionProperty = MotionAnalyticProperty(event.introPreconfigured),
                categoryProperty = collection?.let { CategoryAnalyticProperty(it) },
                introVideo = IntroVideoAnalyticsProperty(event.introPreconfigured)
            )
        } else if (event is CollectionItemEvent.TogglePlayEvent) {
            // Unlike the click branch, play leaves savedData.sourceDetailed untouched.
            val collection =
                collectionRepository.loadCollectionById(event.introPreconfigured.presetCollectionId)
            analytics.trackGeneralPlay(
                motionProperty = MotionAnalyticProperty(event.introPreconfigured),
                categoryProperty = collection?.let { CategoryAnalyticProperty(it) },
                introVideo = IntroVideoAnalyticsProperty(event.introPreconfigured)
            )
        }
    }

    suspend fun onMotionAction(action: FeedAction) {
        // The lookup runs for every action, including those that fall into the empty else branch;
        // a missing collection gives a null category property rather than an error.
        val categoryInfo =
            collectionRepository.loadCollectionById(action.motion.motionCollectionId)
        when (action) {
            is FeedAction.ContentClick -> {
                analytics.savedData.sourceDetailed = categoryInfo?.title ?: ""
                analytics.trackContentTap(
                    motionProperty = MotionAnalyticProperty(action.motion),
                    categoryProperty = categoryInfo?.let { CategoryAnalyticProperty(it) },
                    introVideo = null,
                )
            }

            is FeedAction.FavouriteClick -> {
                // isAdd is the negation of the motion's current isFavourite flag, so a motion with
                // isFavourite false is tracked as an add (true).
                analytics.trackContentFavoritesAdd(
                    searchQuery = null,
                    categoryProperty = categoryInfo?.let { CategoryAnalyticProperty(it) },
                    introVideo = null,
                    motion = MotionAnalyticProperty(action.motion),
                    isAdd = !action.motion.isFavourite
                )
            }

            is FeedAction.PlayClick -> {
                analytics.trackGeneralPlay(
                    motionProperty = MotionAnalyticProperty(action.motion),
                    categoryProperty = categoryInfo?.let { CategoryAnalyticProperty(it) },
                    introVideo = null,
                )
            }

            else -> {}
        }
    }
}
