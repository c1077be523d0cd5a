/*
 * Reports analytics events for the image-processing and animation preview flow, attaching
 * descriptions of the chosen motion, its category and an optional intro to each event. The
 * constructor fixes the ids, search query, reface type, collage flag and tool. The three property
 * fields start empty and are filled lazily through the collection repository. Every public method
 * is a suspend function that first calls initPropertiesIfNull and then either hands the cached
 * properties to a typed ReviveAnalytics tracker or builds a parameter map and sends it through
 * analytics.delegate. Session and source values come from analytics.savedData, which the instance
 * also writes once when it is constructed.
 */
package app.preview.analytics

import analytics.filterNullValues
import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.IntroVideoAnalyticsProperty
import app.analytics.properties.MotionAnalyticProperty
import app.analytics2.statusText
import app.data.entity.Occasion
import app.feature.lanvavel.LanvaVel
import app.feature.lanvavel.IntroCollection
import app.intro.model.IntroItem
import feed.motion.repository.FeedCollectionRepository
import mapper.toIntroPreconfiguredFromEntity
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * Holds one preview session's context. contentId and categoryId must both be non-null for the
 * motion and category lookups to run, while introId alone drives the intro lookup. The cache
 * fields are plain vars, filled by whichever logging call first gets a successful lookup.
 */
class ImageProcessingAnalytics(
    private val contentId: Long?,
    private val categoryId: Long?,
    private val introId: Long?,
    private val searchQuery: String?,
    private val refaceType: ReviveAnalytics.RefaceType,
    private val collageState: Boolean,
    private val tool: LanvaVel?,
    private val collectionRepository: FeedCollectionRepository,
    val analytics: ReviveAnalytics,
) {

    /**
     * Cached motion description. It stays null until initPropertiesIfNull succeeds with both
     * contentId and categoryId present, and until then every event reports it as null.
     */
    private var content: MotionAnalyticProperty? = null
    /**
     * Cached category. It is also null when loadCollectionById returns null, in which case the
     * next logging call looks it up again.
     */
    private var category: CategoryAnalyticProperty? = null
    /**
     * Cached intro. It is null when introId is null or when the details lookup or its mapping
     * yields nothing, and its presence decides the content_type value sent with map-based events.
     */
    private var intro: IntroVideoAnalyticsProperty? = null

    init {
        // Runs at construction, before any event is logged, and writes to the savedData held by
        // the injected analytics object rather than to this instance.
        analytics.savedData.featureSource = ReviveAnalytics.FeatureSource.REVIVE_PREVIEW
    }

    /**
     * Resolves the motion first from the collection and then by id search. A failed collection
     * lookup is turned into null by getOrNull, and only then is the search run.
     */
    private suspend fun getMotion(motionId: Long, categoryId: Long): FeedCollectionItem.Motion {
        val motion = collectionRepository.loadMotionInCollection(motionId, categoryId).getOrNull()
        if (motion == null) {
            // Not found in the collection: look the motion up by id instead
            val result = collectionRepository.searchMotions(null, motionId)
            // onSuccess is inline, so this return leaves getMotion itself with the searched
            // motion, after saveMotionIfMissing has been called with it.
            result.onSuccess {
                collectionRepository.saveMotionIfMissing(it)
                return it
            }.onFailure {
                // The error is logged and rethrown. initPropertiesIfNull and the logging method
                // that called it then stop with this exception, and no event is sent.
                timber.log.Timber.e(it, "can't fetch motion with id: $motionId")
                throw it
            }
        }
        // Reached only when the collection lookup found the motion, because the search branch
        // above always returns or throws.
        return motion!!
    }

    /**
     * Fills whichever cache fields are still null, so each lookup repeats on later calls until it
     * succeeds. The intro is handled before the id check, so an intro is still reported when
     * contentId or categoryId is null.
     */
    suspend fun initPropertiesIfNull() {
        if (introId != null && intro == null) {
            // getOrNull turns a failed details load into null, and each let step stops at null. A
            // failure therefore leaves intro null, and the next call tries again.
            intro = collectionRepository
                .loadMotionDetails(introId)
                .getOrNull()
                ?.let(IntroItem.IntroPreconfigured::toIntroPreconfiguredFromEntity)
                ?.let(::IntroVideoAnalyticsProperty)
        }
        // Without both ids, neither content nor category is ever looked up. For example, a null
        // categoryId leaves both fields null for every event.
        if (contentId == null || categoryId == null) return
        // Once both values are cached, no repository call runs here, so later events need no
        // lookups.
        if (content != null && category != null) return
        if (content == null) {
            // If getMotion throws, content stays null and the exception leaves this method before
            // the category lookup runs.
            content = MotionAnalyticProperty(getMotion(contentId, categoryId))
        }

        if (category != null) return
        // A null result from loadCollectionById leaves category null, to be retried on the next
        // call.
        category = collectionRepository.loadCollectionById(categoryId)?.let(::CategoryAnalyticProperty)
    }

    /**
     * Sends content_reface_success for an added intro video. The content id and title come from
     * introVideo and the category from the collection argument, not from the cached content and
     * category fields. The intro keys still come from the cached intro.
     */
    suspend fun logAddIntroSuccess(
        introVideo: IntroItem.IntroVideo,
        collection: IntroCollection?,
    ) {
        initPropertiesIfNull()
        analytics.delegate.defaults.send(
            "content_reface_success",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_type" to "animation",
                "content_source" to analytics.savedData.contentSource.label,
                "user_content_source" to analytics.savedData.userContentSource?.label,
                "content_id" to introVideo.id,
                "content_title" to introVideo.title,
                "content_category_id" to collection?.id,
                "content_category_title" to collection?.title,
                "content_search_query" to searchQuery,
                "reface_type" to refaceType.label,
                "collage_state" to collageState.statusText(),
                "tool" to tool?.toString(),
                "content_type" to if (intro != null) {
                    ReviveAnalytics.ContentType.AnimationWithIntro
                } else {
                    "animation"
                },
                "intro_content_id" to intro?.id,
                "intro_content_title" to intro?.title,
            ).filterNullValues()
        )
    }

    /**
     * Forwards the face counts and every cached property to trackContentRefaceTap, along with the
     * constructor's search query, reface type, collage flag and tool.
     */
    suspend fun logAnimateClick(
        facesFound: Int,
        facesUsed: Int,
        fantomasesUsed: Int,
    ) {
        initPropertiesIfNull()
        return analytics.trackContentRefaceTap(
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            facesFound = facesFound,
            facesUsed = facesUsed,
            fantomasesUsed = fantomasesUsed,
            searchQuery = searchQuery,
            refaceType = refaceType,
            withCollage = collageState,
            lanvaVel = tool,
        )
    }

    /**
     * Reports a failed animation as two events in order: a processing-time event that carries the
     * error, then a reface-error event. Processing time is wall-clock milliseconds since
     * startTime. For example, a startTime of 1000 and a current time of 3500 give 2500. The error
     * event receives neither the collage state nor the fantomases count, which the processing-time
     * event does include.
     */
    suspend fun logAnimateError(
        occasion: Occasion?,
        error: ReviveError,
        facesFound: Int,
        facesUsed: Int,
        fantomasesUsed: Int,
        startTime: Long,
    ) {
        initPropertiesIfNull()
        analytics.trackContentProcessingTime(
            processingTime = System.currentTimeMillis() - startTime,
            type = "animation",
            fantomasesUsed = fantomasesUsed,
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            facesFound = facesFound,
            facesUsed = facesUsed,
            searchQuery = searchQuery,
            refaceType = refaceType,
            effectType = occasion?.label(),
            withCollage = collageState,
            error = error,
            lanvaVel = tool,
        )
        analytics.trackContentRefaceError(
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            facesFound = facesFound,
            facesUsed = facesUsed,
            effectType = occasion?.label(),
            error = error,
            searchQuery = searchQuery,
            refaceType = refaceType,
            lanvaVel = tool,
        )
    }

    /**
     * Mirrors logAnimateError for success. The processing-time event gets error = null, and
     * trackContentRefaceSuccess then receives the same properties plus fantomasesUsed and the
     * collage state. The same startTime arithmetic applies.
     */
    suspend fun logAnimateSuccess(
        occasion: Occasion?,
        facesFound: Int,
        facesUsed: Int,
        fantomasesUsed: Int,
        startTime: Long,
    ) {
        initPropertiesIfNull()
        // Both success events report the refaceType this instance was given.
        analytics.trackContentProcessingTime(
            processingTime = System.currentTimeMillis() - startTime,
            type = "animation",
            fantomasesUsed = fantomasesUsed,
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            facesFound = facesFound,
            facesUsed = facesUsed,
            searchQuery = searchQuery,
            refaceType = refaceType,
            effectType = occasion?.label(),
            withCollage = collageState,
            error = null,
            lanvaVel = tool,
        )
        analytics.trackContentRefaceSuccess(
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            facesFound = facesFound,
            facesUsed = facesUsed,
            fantomasesUsed = fantomasesUsed,
            searchQuery = searchQuery,
            refaceType = refaceType,
            withCollage = collageState,
            effectType = occasion?.label(),
            lanvaVel = tool,
        )
    }

    /**
     * Reports a general error with facesFound and facesUsed passed as null. Unlike the animation
     * paths, no processing-time or face-detection event is sent with it.
     */
    suspend fun logGeneralError(error: ReviveError.GeneralError) {
        initPropertiesIfNull()
        analytics.trackContentRefaceError(
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            facesFound = null,
            facesUsed = null,
            error = error,
            searchQuery = searchQuery,
            refaceType = refaceType,
            lanvaVel = tool,
        )
    }

    /**
     * Reports a failure after face detection as two events. The first is a face-detection event
     * with the timing, the found count and the error, with fantomasesSelected null. The second is
     * a reface-error event whose face counts are null, even though facesFound is known here.
     */
    suspend fun logImageProcessingFailure(
        error: ReviveError,
        processingFacesTime: Long,
        facesFound: Int,
    ) {
        initPropertiesIfNull()
        analytics.trackFaceDetection(
            timeMs = processingFacesTime,
            facesFound = facesFound,
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            fantomasesSelected = null,
            searchQuery = searchQuery,
            refaceType = refaceType,
            withCollage = collageState,
            error = error,
            lanvaVel = tool,
        )
        analytics.trackContentRefaceError(
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            facesFound = null,
            facesUsed = null,
            error = error,
            searchQuery = searchQuery,
            refaceType = refaceType,
            lanvaVel = tool,
        )
    }

    /**
     * Reports successful face processing. The face count is the size of result.faces, so three
     * detected faces report 3. The face-detection event gets searchQuery as null, while the
     * following user_content_add_success map includes searchQuery.
     */
    suspend fun logUserContentAddSuccess(
        processingFacesTime: Long,
        result: ProcessingResult,
    ) {
        initPropertiesIfNull()
        analytics.trackFaceDetection(
            timeMs = processingFacesTime,
            facesFound = result.faces.size,
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            fantomasesSelected = result.fantomasesUsed,
            searchQuery = null,
            refaceType = refaceType,
            withCollage = collageState,
            error = null,
            lanvaVel = tool,
        )
        // The content_type value is a plain string chosen by whether intro was loaded. If introId
        // was given but its lookup failed, the event reports animation. content_labels are derived
        // by ReviveAnalytics.toContentTags from the cached content and category.
        analytics.delegate.defaults.send(
            name = "user_content_add_success",
            params = mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_source" to analytics.savedData.contentSource.label,
                "user_content_source" to analytics.savedData.userContentSource?.label,
                "content_id" to content?.id,
                "content_title" to content?.title,
                "content_hash" to content?.videoId,
                "content_category_id" to category?.id,
                "content_category_title" to category?.title,
                "content_search_query" to searchQuery,
                "content_labels" to ReviveAnalytics.toContentTags(content, category),
                "reface_type" to refaceType.label,
                "collage_state" to collageState.statusText(),
                "content_type" to if (intro != null) {
                    "animation_with_intro"
                } else {
                    "animation"
                },
                "intro_content_id" to intro?.id,
                "intro_content_title" to intro?.title,
            ).filterNullValues(),
        )
    }

    /**
     * Unlike the other map-based events, which are sent through delegate.defaults, this one is
     * sent through delegate.all. The map carries both face counts alongside the usual content,
     * category and intro fields.
     */
    suspend fun logOnFaceSelected(
        facesFound: Int,
        facesUsed: Int
    ) {
        initPropertiesIfNull()
        analytics.delegate.all.send(
            name = "user_content_select_face_tap",
            params = mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_source" to analytics.savedData.contentSource.label,
                "user_content_source" to analytics.savedData.userContentSource?.label,
                "faces_found" to facesFound,
                "faces_used" to facesUsed,
                "content_id" to content?.id,
                "content_title" to content?.title,
                "content_hash" to content?.videoId,
                "content_category_id" to category?.id,
                "content_category_title" to category?.title,
                "content_search_query" to searchQuery,
                "content_labels" to ReviveAnalytics.toContentTags(
                    motionProperty = content,
                    categoryProperty = category,
                ),
                "reface_type" to refaceType.label,
                "collage_state" to collageState.statusText(),
                "content_type" to if (intro != null) {
                    "animation_with_intro"
                } else {
                    "animation"
                },
                "intro_content_id" to intro?.id,
                "intro_content_title" to intro?.title,
            ).filterNullValues(),
        )
    }

    /**
     * Reports the back tap with the cached properties and the current fantomases count. As with
     * every method here, a motion search failure inside initPropertiesIfNull stops it before
     * anything is sent.
     */
    suspend fun onBackTap(
        fantomasesUsed: Int
    ) {
        initPropertiesIfNull()
        analytics.trackContentRefaceBackTap(
            motionProperty = content,
            categoryProperty = category,
            introVideo = intro,
            searchQuery = searchQuery,
            refaceType = refaceType,
            fantomasesUsed = fantomasesUsed,
            withCollage = collageState,
            lanvaVel = tool,
        )
    }

    /**
     * Sends content_fantomas_continue_tap with fantomases_used added. Otherwise its parameters
     * match those of the add and delete events below.
     */
    suspend fun welbeBexContinue(
        fantomasesUsed: Int,
    ) {
        initPropertiesIfNull()
        analytics.delegate.defaults.send(
            name = "content_fantomas_continue_tap",
            params = mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_source" to analytics.savedData.contentSource.label,
                "user_content_source" to analytics.savedData.userContentSource?.label,
                "content_id" to content?.id,
                "content_title" to content?.title,
                "content_hash" to content?.videoId,
                "content_category_id" to category?.id,
                "content_category_title" to category?.title,
                "content_search_query" to searchQuery,
                "content_labels" to ReviveAnalytics.toContentTags(
                    motionProperty = content,
                    categoryProperty = category,
                ),
                "reface_type" to refaceType.label,
                "collage_state" to collageState.statusText(),
                "fantomases_used" to fantomasesUsed,
                "content_type" to if (intro != null) {
                    "animation_with_intro"
                } else {
                    "animation"
                },
                "intro_content_id" to intro?.id,
                "intro_content_title" to intro?.title,
            ).filterNullValues()
        )
    }

    /**
     * Sends content_fantomas_add_tap with the same map as welbeBexContinue, minus fantomases_used,
     * since no count is passed in.
     */
    suspend fun welbeBexFaceAddTap() {
        initPropertiesIfNull()
        analytics.delegate.defaults.send(
            name = "content_fantomas_add_tap",
            params = mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_source" to analytics.savedData.contentSource.label,
                "user_content_source" to analytics.savedData.userContentSource?.label,
                "content_id" to content?.id,
                "content_title" to content?.title,
                "content_hash" to content?.videoId,
                "content_category_id" to category?.id,
                "content_category_title" to category?.title,
                "content_search_query" to searchQuery,
                "content_labels" to ReviveAnalytics.toContentTags(
                    motionProperty = content,
                    categoryProperty = category,
                ),
                "reface_type" to refaceType.label,
                "collage_state" to collageState.statusText(),
                "content_type" to if (intro != null) {
                    "animation_with_intro"
                } else {
                    "animation"
                },
                "intro_content_id" to intro?.id,
                "intro_content_title" to intro?.title,
            ).filterNullValues()
        )
    }

    /**
     * Sends content_fantomas_delete_tap with the same parameters as welbeBexFaceAddTap. Only the
     * event name differs, so a change to one map usually needs to be repeated in the other.
     */
    suspend fun welbeBexFaceRemoved() {
        initPropertiesIfNull()
        analytics.delegate.defaults.send(
            name = "content_fantomas_delete_tap",
            params = mapOf(
                "session_id" to analytics.savedData.sessionId,
                "content_source" to analytics.savedData.contentSource.label,
                "user_content_source" to analytics.savedData.userContentSource?.label,
                "content_id" to content?.id,
                "content_title" to content?.title,
                "content_hash" to content?.videoId,
                "content_category_id" to category?.id,
                "content_category_title" to category?.title,
                "content_search_query" to searchQuery,
                "content_labels" to ReviveAnalytics.toContentTags(
                    motionProperty = content,
                    categoryProperty = category,
                ),
                "reface_type" to refaceType.label,
                "collage_state" to collageState.statusText(),
                "content_type" to if (intro != null) {
                    "animation_with_intro"
                } else {
                    "animation"
                },
                "intro_content_id" to intro?.id,
                "intro_content_title" to intro?.title,
            ).filterNullValues(),
        )
    }

}
