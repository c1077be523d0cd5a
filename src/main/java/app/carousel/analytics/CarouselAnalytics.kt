/*
 * Turns carousel user actions into analytics events, with properties for the motion, its category
 * and an optional intro video. Each public method builds these properties again on every call. The
 * category comes from a repository lookup by the motion's collection id. The intro exists only
 * under a preconfigured display strategy, and its details are loaded from the repository. Most
 * events go through typed tracker methods on ReviveAnalytics, while the collage toggle builds its
 * own property map and sends it through the delegate's defaults. The mutable collageEnabled flag
 * is shared state read by the gallery, camera, play and collage-toggle events.
 */
package app.carousel.analytics

import analytics.filterNullValues
import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.IntroVideoAnalyticsProperty
import app.analytics.properties.MotionAnalyticProperty
import app.analytics2.statusText
import feed.collection.action.FeedCollectionAction
import feed.collection.action.FeedCollectionAction.CameraClicked
import feed.collection.action.FeedCollectionAction.CarouselScrolled
import feed.collection.action.FeedCollectionAction.NativeGalleryClosed
import feed.collection.action.FeedCollectionAction.NativeGalleryOpened
import feed.collection.action.FeedCollectionAction.NativeGalleryPhotoSelected
import feed.collection.action.FeedCollectionAction.PlayClicked
import feed.motion.repository.FeedCollectionRepository
import mapper.toIntroPreconfiguredFromEntity
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Search query and display strategy are fixed per instance and reused by every event sent here;
 * analytics is public so the top-level logError extension can reach it.
 */
class CarouselAnalytics constructor(
    val analytics: ReviveAnalytics,
    private val collectionRepository: FeedCollectionRepository,
    private val searchQuery: String?,
    private val displayStrategy: DisplayStrategy
) {

    /**
     * Nothing in this class changes it, so callers must update it before triggering an event,
     * because events report its value at the moment they are sent.
     */
    var collageEnabled: Boolean = false

    /**
     * Before choosing the tracker by action type, every call loads the category and, for
     * preconfigured displays, the intro.
     */
    suspend fun onAnalyticEvent(action: FeedCollectionAction, list: List<FeedCollectionItem.Motion>) {
        val motionProperty = MotionAnalyticProperty(action.motion)
        val categoryProperty = getCategoryAnalyticsProperty(action.motion, list)
        val introVideoProperty = getIntroAnalyticProp()
        // The gallery, camera and play events are all reported with the general reface type.
        val refaceType = ReviveAnalytics.RefaceType.GENERAL
        when (action) {
            is NativeGalleryOpened ->
                analytics.trackUserNativeGalleryOpen(
                    searchQuery, refaceType, categoryProperty, introVideoProperty, motionProperty, collageEnabled,
                )
            is NativeGalleryClosed ->
                analytics.trackUserGalleryClose(
                    searchQuery, refaceType, categoryProperty, introVideoProperty, motionProperty, collageEnabled,
                )
            is NativeGalleryPhotoSelected ->
                analytics.trackUserGalleryPhotoSelect(
                    searchQuery, refaceType, categoryProperty, introVideoProperty, motionProperty, collageEnabled,
                )
            is CameraClicked ->
                analytics.trackUserCameraTap(
                    searchQuery, refaceType, categoryProperty, introVideoProperty, motionProperty, collageEnabled,
                )
            is PlayClicked ->
                analytics.trackUserContentPlayTap(
                    searchQuery, refaceType, categoryProperty, introVideoProperty, motionProperty, collageEnabled,
                )
            // Scroll events build a fresh motion property and reload the intro
            is CarouselScrolled ->
                analytics.trackUserContentScroll(
                    searchQuery, categoryProperty, getIntroAnalyticProp(), MotionAnalyticProperty(action.motion),
                    action.direction,
                )
        }
    }

    /**
     * isFavourite is forwarded unchanged to the tracker together with the usual query, category,
     * intro and motion properties.
     */
    suspend fun onFavouritesClicked(
        item: FeedCollectionItem.Motion,
        list: List<FeedCollectionItem.Motion>,
        isFavourite: Boolean,
    ) {
        val motionProperty = MotionAnalyticProperty(item)
        val categoryProperty = getCategoryAnalyticsProperty(item, list)
        val introVideoProperty = getIntroAnalyticProp()
        analytics.trackContentFavoritesAdd(
            searchQuery, categoryProperty, introVideoProperty, motionProperty, isFavourite,
        )
    }

    /**
     * item may be null; then the content and category entries are null before filterNullValues
     * runs, while session, sources, query, collage state and content type are still filled.
     */
    suspend fun collageToggleTap(
        item: FeedCollectionItem.Motion?,
        list: List<FeedCollectionItem.Motion>
    ) {
        val motion = item?.let { MotionAnalyticProperty(it) }
        val category = item?.let { getCategoryAnalyticsProperty(it, list) }
        val introVideo = getIntroAnalyticProp()

        // reface_type is written as the literal general, matching RefaceType.GENERAL in the typed
        // events. content_type is animation_with_intro when an intro property was built, e.g. a
        // preconfigured display whose intro loaded, and animation otherwise.
        analytics.delegate.defaults
            .send(
                "collage_toggle_tap",
                mapOf(
                    "session_id" to analytics.savedData.sessionId,
                    "content_source" to analytics.savedData.contentSource.label,
                    "user_content_source" to analytics.savedData.userContentSource?.label,
                    "content_id" to motion?.id,
                    "content_title" to motion?.title,
                    "content_hash" to motion?.videoId,
                    "content_category_id" to category?.id,
                    "content_category_title" to category?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to ReviveAnalytics.toContentTags(motionProperty = motion, categoryProperty = category),
                    "reface_type" to "general",
                    "collage_state" to collageEnabled.statusText(),
                    "content_type" to if (introVideo != null) {
                        "animation_with_intro"
                    } else {
                        "animation"
                    },
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ).filterNullValues()
            )
    }

    /**
     * Returns null when the repository finds no collection for the motion's collection id. hasNew
     * describes the whole list, not the current motion, so one new motion among ten gives true.
     */
    private suspend fun getCategoryAnalyticsProperty(
        currentMotion: FeedCollectionItem.Motion, list: List<FeedCollectionItem.Motion>
    ): CategoryAnalyticProperty? {
        val category = collectionRepository.loadCollectionById(currentMotion.motionCollectionId)

        return category?.let {
            CategoryAnalyticProperty(
                id = it.id,
                title = it.title,
                isPro = it.isPro,
                hasNew = list.any { motion -> motion.isNew },
            )
        }
    }

    /**
     * Only a preconfigured strategy yields an intro, and other strategies return null without
     * touching the repository. getOrNull turns a failed load into null, so the intro is left out
     * and the failure is not passed on.
     */
    private suspend fun getIntroAnalyticProp(): IntroVideoAnalyticsProperty? {
        return when (displayStrategy) {
            is DisplayStrategy.DisplayPreconfigured -> {
                val intro = collectionRepository.loadMotionDetails(
                    motionId = displayStrategy.preconfiguredIntroId
                ).getOrNull()

                intro?.let {
                    IntroVideoAnalyticsProperty(
                        introPreconfigured = it.toIntroPreconfiguredFromEntity()
                    )
                }
            }

            else -> null
        }
    }
}

/**
 * Reports the error through the instance's analytics as a general error with no source.
 */
fun CarouselAnalytics.logError(throwable: Throwable) {
    analytics.trackGeneralError(null, throwable)
}
