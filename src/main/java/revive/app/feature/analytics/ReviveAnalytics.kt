/*
 * Builds analytics event payloads for content browsing, the reface flow, ads, onboarding, ratings,
 * local pushes and errors, and hands each one to one of the delegate's three channels. Each track
 * method assembles a string-keyed map, usually passes it through filterNullValues, and calls
 * sendEvent, whose AnalyticsTarget picks defaults, all or devOnly. The shared state is savedData.
 * Its session id and source fields are read when each event is built, so callers must update the
 * sources before tracking an event that should carry them. errorCode turns ReviveError subtypes
 * into numbers for describeError, and toContentTags derives the content_labels list from motion
 * and category flags.
 */
package revive.app.feature.analytics

import android.os.Parcelable
import analytics.filterNullValues
import app.ads.AdType
import app.lifecycle.AppState
import analytics.Analytics
import app.analytics2.statusText
import app.feature.lanvavel.LanvaVel
import app.push.LocalPushModel
import app.ui.ViewSizeResolver
import kotlinx.parcelize.Parcelize
import logging.Logger
import revive.app.feature.core.data.model.error.ReviveError
import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.IntroVideoAnalyticsProperty
import app.analytics.properties.MotionAnalyticProperty
import ui.resources.AboutItem
import ui.resources.HelpItem
import ui.resources.IconTextItem
import ui.resources.LogoutItem
import ui.resources.PrivacyItem
import ui.resources.ProfileItem
import ui.resources.SettingsItem
import app.compose.util.ScrollEvent
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * Keeps one SavedData until a caller replaces it. Every track method reads sessionId and the
 * source fields at the moment it builds its map, so a source changed after an event was sent is
 * never seen by that event, only by later ones.
 */
class ReviveAnalytics(val delegate: Analytics) {
    /**
     * A public var, so a caller may swap in a SavedData restored from a Parcel and keep the same
     * sessionId. A new default instance instead starts a fresh random session id with onboarding
     * sources.
     */
    var savedData = SavedData()

    val reservedCode: Int = -2401

    /**
     * Only label is read in this class, as error_screen in the general-error and error-popup
     * events. FeatureSource keeps the default enum toString, so putting the constant itself into a
     * map would send its name, such as REVIVE_RESULT, rather than the label.
     */
    enum class FeatureSource(val label: String) {
        ONBOARDING("onboarding"),
        HOME("home"),
        CATEGORY("category"),
        CAROUSEL("carousel"),
        SUBSCRIPTION("subscription"),
        PROFILE("profile"),
        SETTINGS("settings"),
        REVIVE_PREVIEW("revive_preview"),
        REVIVE_RESULT("revive_result"),
        VOICEOVER("voiceover"),
        DEEPLINK("deeplink"),
    }

    /**
     * Some labels differ from the constant names: HOME sends homepage and FAVOURITES sends
     * favorites. Because toString returns label, the constant and its label print the same
     * wherever either one is used.
     */
    enum class ScreenSource(val label: String) {
        ONBOARDING("onboarding"),
        HOME("homepage"),
        CATEGORY("category"),
        CAROUSEL("carousel"),
        FAVOURITES("favorites"),
        SAVED_CLIPS("saved_clips"),
        SEARCH("search"),
        VOICEOVER("voiceover"),
        DEEPLINK("deeplink"),
        EMPTY_SEARCH("empty_search"),
        RESULT_SCREEN_TOOL("result_screen_tool"),
        ;

        override fun toString(): String = label
    }

    /**
     * Read as user_content_source through savedData.userContentSource, which may be null.
     * trackUserNativeGalleryOpen is the exception: it puts NATIVE_GALLERY in directly, and the
     * toString override makes that entry print native_gallery.
     */
    enum class UserContentSource(val label: String) {
        CAMERA("camera"),
        GALLERY("gallery"),
        NATIVE_GALLERY("native_gallery"),
        RECENT_PHOTOS("recent_photos"),
        POPULAR("popular"),
        VOICEOVER_POPULAR("voiceover_popular"),
        ;

        override fun toString(): String = label
    }

    /**
     * Only label is sent, under reface_type. There is no toString override, so the label must be
     * read explicitly, as every caller here does.
     */
    enum class RefaceType(val label: String) {
        GENERAL("general"),
        VOICEOVER("voiceover"),
    }

    /**
     * The toString override lets the content_type expressions call toString() on whichever
     * constant they pick. An intro video present gives animation_with_intro, and none gives
     * animation.
     */
    enum class ContentType(val label: String) {
        Animation("animation"),
        AnimationWithIntro("animation_with_intro"),
        ;

        override fun toString(): String = label
    }

    /**
     * Passed to the two rate-app events and sent as popup_source through label. No toString
     * override, so always read label.
     */
    enum class PopupSource(val label: String) {
        SETTINGS("settings"),
        HOME("home")
    }

    /**
     * Picks which delegate channel sendEvent uses. Defaults is the default argument, so any call
     * that names no target goes to delegate.defaults.
     */
    enum class AnalyticsTarget {
        Defaults, All, DevOnly,
    }

    @Parcelize
    data class SavedData(
        val sessionId: String,
        var featureSource: FeatureSource,
        var contentSource: ScreenSource,
        var sourceDetailed: String,
        var userContentSource: UserContentSource?,
    ) : Parcelable {
        /**
         * Each call draws a new random UUID, so two default instances never share a session id.
         * The sources start at ONBOARDING, sourceDetailed is empty and userContentSource is null,
         * which makes every user_content_source entry null until a caller sets it.
         */
        constructor() : this(
            sessionId = UUID.randomUUID().toString(),
            featureSource = FeatureSource.ONBOARDING,
            contentSource = ScreenSource.ONBOARDING,
            sourceDetailed = "",
            userContentSource = null,
        )
    }

    // Routes the event to the delegate channel selected by the target
    fun sendEvent(
        name: String,
        params: Map<String, Any?>,
        target: AnalyticsTarget = AnalyticsTarget.Defaults,
    ) = when (target) {
        // The when covers all three constants with no else, so adding a constant to
        // AnalyticsTarget will not compile until a branch is added here. As an expression body,
        // sendEvent returns whatever the chosen send call returns.
        AnalyticsTarget.Defaults -> delegate.defaults.send(name, params)
        AnalyticsTarget.All -> delegate.all.send(name, params)
        AnalyticsTarget.DevOnly -> delegate.devOnly.send(name, params)
    }

    /**
     * Builds the fullest content payload and always sends it on All. processing_result is success
     * exactly when error is null. On failure, errorCode turns the error into a number that
     * describeError formats for error_type, and error_data takes its message. For example, a
     * TimeOutError gives code 3 and processing_result fail. content_type is animation_with_intro
     * whenever introVideo is non-null, otherwise animation.
     */
    fun trackContentProcessingTime(
        processingTime: Long,
        type: String,
        fantomasesUsed: Int,
        motionProperty: MotionAnalyticProperty? = null,
        categoryProperty: CategoryAnalyticProperty? = null,
        introVideo: IntroVideoAnalyticsProperty?,
        facesFound: Int? = null,
        facesUsed: Int? = null,
        searchQuery: String? = null,
        refaceType: RefaceType,
        effectType: String?,
        withCollage: Boolean,
        error: ReviveError? = null,
        lanvaVel: LanvaVel? = null,
    ) {
        // Stays null when there is no error, so the let chain further down never calls
        // describeError without a code.
        val errorType = error?.let { errorCode(it) }
        // fantomas_state comes from fantomasesUsed > 0 before statusText formats it (0 gives
        // false, 2 gives true), while fantomases_used carries the raw count. tool is lanvaVel's
        // toString or null, and effect_type is passed through as given.
        sendEvent(
            "content_processing_time",
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "user_content_source" to savedData.userContentSource?.label,
                    "effect_type" to effectType,
                    "faces_found" to facesFound,
                    "faces_used" to facesUsed,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "processing_time" to processingTime,
                    "processing_type" to type,
                    "processing_result" to (if (error == null) "success" else "fail"),
                    "error_type" to errorType?.let { ViewSizeResolver.describeError(it) },
                    "error_data" to error?.message,
                    "collage_state" to withCollage.statusText(),
                    "fantomases_used" to fantomasesUsed,
                    "fantomas_state" to (fantomasesUsed > 0).statusText(),
                    "tool" to lanvaVel?.toString(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro } ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
            AnalyticsTarget.All,
        )
    }

    /**
     * Face detection on an added photo, sent as a processing time of type face_detection.
     */
    fun trackFaceDetection(
        timeMs: Long,
        facesFound: Int,
        motionProperty: MotionAnalyticProperty?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        fantomasesSelected: Int?,
        searchQuery: String?,
        refaceType: RefaceType,
        withCollage: Boolean,
        error: ReviveError?,
        lanvaVel: LanvaVel?,
    ) = trackContentProcessingTime(
        processingTime = timeMs,
        type = "face_detection",
        fantomasesUsed = fantomasesSelected ?: 0,
        motionProperty = motionProperty,
        categoryProperty = categoryProperty,
        introVideo = introVideo,
        facesFound = facesFound,
        searchQuery = searchQuery,
        refaceType = refaceType,
        effectType = null,
        withCollage = withCollage,
        error = error,
        lanvaVel = lanvaVel,
    )

    /**
     * Sent on the Defaults channel. content_search_query is always null here, and the event
     * carries no reface_type, collage_state or user_content_source. The motion is non-null, so
     * content_id, content_title and content_hash are always filled from it.
     */
    fun trackContentTap(
        motionProperty: MotionAnalyticProperty,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
    ) {
        // content_labels comes from toContentTags and is null when neither the motion nor the
        // category has a pro or new flag set.
        sendEvent(
            "content_tap",
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "content_id" to motionProperty.id,
                    "content_title" to motionProperty.title,
                    "content_hash" to motionProperty.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to null,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "intro_content_title" to introVideo?.title,
                    "intro_content_id" to introVideo?.id,
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro } ?: ContentType.Animation)
                        .toString(),
                ),
            ),
        )
    }

    /**
     * A tap on a content item under the given event name, reported with the content source the
     * caller passes.
     */
    fun trackContentAction(
        eventName: String,
        contentType: String,
        source: ScreenSource,
        motion: MotionAnalyticProperty,
        category: CategoryAnalyticProperty?,
    ) {
        // content_source comes from the source argument rather than savedData.contentSource, so
        // this event can report a screen other than the one last stored. contentType is passed
        // through as the caller gives it and is not derived from an intro video.
        sendEvent(
            eventName,
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to source.label,
                    "content_type" to contentType,
                    "content_id" to motion.id,
                    "content_title" to motion.title,
                    "content_hash" to motion.videoId,
                    "content_category_id" to category?.id,
                    "content_category_title" to category?.title,
                    "content_labels" to toContentTags(motion, category),
                ),
            ),
        )
    }

    /**
     * Plain mapOf with no null filtering. Both values are non-null here: the session id and the
     * enum label.
     */
    fun trackRateAppPopupShown(source: PopupSource) {
        sendEvent(
            "rate_app_popup_shown",
            mapOf(
                "session_id" to savedData.sessionId,
                "popup_source" to source.label,
            ),
        )
    }

    /**
     * review may be null when none is given, and it goes through filterNullValues together with
     * the other entries. rating is sent as the given Int without any range check.
     */
    fun trackRateAppSubmit(source: PopupSource, rating: Int, review: String?) {
        sendEvent(
            "rate_app_submit_tap",
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "popup_source" to source.label,
                    "rating" to rating,
                    "review" to review,
                ),
            ),
        )
    }

    /**
     * The sound toggle on a content item. sound_state is disabled when isMuted is true and enabled
     * otherwise.
     */
    fun trackContentSoundTap(
        searchQuery: String?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        isMuted: Boolean,
    ) {
        // content_search_query and content_type each appear twice. mapOf keeps the last value for
        // a repeated key, so content_type ends up as the intro-video choice, not the Animation
        // label set first.
        sendEvent(
            "content_sound_tap",
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_type" to ContentType.Animation.label,
                    "content_source" to savedData.contentSource.label,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "sound_state" to (if (isMuted) "disabled" else "enabled"),
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro } ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
        )
    }

    /**
     * Builds the same entry set that sendUserContentEvent builds, written out in full.
     * trackGeneralPlay in the companion calls this with no search query, the GENERAL reface type
     * and collage off.
     */
    fun trackUserContentPlayTap(
        searchQuery: String?,
        refaceType: RefaceType,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        withCollage: Boolean,
    ) {
        // collage_state is withCollage formatted by statusText, and reface_type is the label of
        // the given RefaceType.
        sendEvent(
            "user_content_play_tap",
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro } ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
        )
    }

    /**
     * Builds the same payload as sendUserContentEvent with no extras. trackVoiceoverGalleryClose
     * calls this with every content argument null, so the content ids, titles and content_labels
     * are all null for that call.
     */
    fun trackUserGalleryClose(
        searchQuery: String?,
        refaceType: RefaceType,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        withCollage: Boolean,
    ) {
        // content_source still comes from savedData here, so a voiceover close reports whichever
        // screen source was stored last.
        sendEvent(
            "user_gallery_close_tap",
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro } ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
        )
    }

    /**
     * A thin wrapper that adds only the event name. The arguments are passed by position, in the
     * order of the helper's parameters.
     */
    fun trackUserGalleryPhotoSelect(
        searchQuery: String?,
        refaceType: RefaceType,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        withCollage: Boolean,
    ) = sendUserContentEvent(
        "user_gallery_photo_select", searchQuery, refaceType, categoryProperty, introVideo, motionProperty, withCollage,
    )

    /**
     * Like the photo-select wrapper, only the event name differs. Because the arguments are
     * positional, reordering sendUserContentEvent's parameters would silently swap values here.
     */
    fun trackUserCameraTap(
        searchQuery: String?,
        refaceType: RefaceType,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        withCollage: Boolean,
    ) = sendUserContentEvent(
        "user_camera_tap", searchQuery, refaceType, categoryProperty, introVideo, motionProperty, withCollage,
    )

    /**
     * The scroll direction goes under scroll_direction as "forward" or "backward".
     */
    fun trackUserContentScroll(
        searchQuery: String?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        direction: ScrollEvent,
    ) = sendUserContentEvent(
        "user_content_scroll", searchQuery, RefaceType.GENERAL, categoryProperty, introVideo, motionProperty, false,
        "scroll_direction" to if (direction is ScrollEvent.Forward) "forward" else "backward",
    )

    /**
     * A motion opened from a deeplink, sent on the All channel.
     */
    fun trackDeeplink(motionProperty: MotionAnalyticProperty) {
        // Carries only the session id and the motion's id, title and hash. It has no source,
        // category or labels fields, and it uses named arguments for the All target.
        sendEvent(
            name = "deeplink_open",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_id" to motionProperty.id,
                    "content_title" to motionProperty.title,
                    "content_hash" to motionProperty.videoId,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    // The same parameters as user_gallery_close_tap, plus any extra pairs.
    private fun sendUserContentEvent(
        name: String,
        searchQuery: String?,
        refaceType: RefaceType,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        withCollage: Boolean,
        vararg extra: Pair<String, Any?>,
    ) {
        // Map.plus adds the extra pairs after the base entries, and a pair whose key is already
        // present replaces the base value. For example, the scroll wrapper adds scroll_direction
        // as forward for ScrollEvent.Forward and as backward for any other ScrollEvent.
        sendEvent(
            name,
            filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro } ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ) + extra,
            ),
        )
    }

    /**
     * The five ad events share one shape: the session id, the ad type's label and a fixed
     * ad_source of revive_processing, all on the Defaults channel. Only the event name tells them
     * apart.
     */
    fun trackAdNotLoaded(adType: AdType) {
        sendEvent(
            name = "ad_not_loaded",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "ad_type" to adType.label,
                "ad_source" to "revive_processing",
            ),
        )
    }

    /**
     * Same three entries as ad_not_loaded, sent under ad_remove_tap.
     */
    fun trackAdRemoveTap(adType: AdType) {
        sendEvent(
            name = "ad_remove_tap",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "ad_type" to adType.label,
                "ad_source" to "revive_processing",
            ),
        )
    }

    /**
     * Same shape again, sent under ad_request_sent. No null filtering is needed because all three
     * values are non-null.
     */
    fun trackAdRequestSent(adType: AdType) {
        sendEvent(
            name = "ad_request_sent",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "ad_type" to adType.label,
                "ad_source" to "revive_processing",
            ),
        )
    }

    /**
     * Same shape, under ad_shown.
     */
    fun trackAdShown(adType: AdType) {
        sendEvent(
            name = "ad_shown",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "ad_type" to adType.label,
                "ad_source" to "revive_processing",
            ),
        )
    }

    /**
     * Same shape, under ad_tap.
     */
    fun trackAdTap(adType: AdType) {
        sendEvent(
            name = "ad_tap",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "ad_type" to adType.label,
                "ad_source" to "revive_processing",
            ),
        )
    }

    /**
     * Goes only to the DevOnly channel. The free text travels under error_data, the same key the
     * error events use.
     */
    fun trackDevCommon(text: String) {
        sendEvent(
            name = "dev_common",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "error_data" to text,
            ),
            target = AnalyticsTarget.DevOnly,
        )
    }

    /**
     * Sent on All with the message under error_data. There is no filterNullValues call because
     * message is a non-null String.
     */
    fun trackInvalidDeeplink(message: String) {
        sendEvent(
            name = "invalid_deeplink",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "error_data" to message,
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * title, subtitle and configName go into a plain mapOf with no null filtering, on the Defaults
     * channel.
     */
    fun trackLocalPushSent(
        localPush: LocalPushModel,
    ) {
        sendEvent(
            name = "local_push_sent",
            params = mapOf(
                "session_id" to savedData.sessionId,
                "push_title" to localPush.title,
                "push_subtitle" to localPush.subtitle,
                "push_config" to localPush.configName,
            ),
        )
    }

    /**
     * content_source here is the UserContentSource.NATIVE_GALLERY value itself, not
     * savedData.contentSource. Its toString gives native_gallery.
     */
    fun trackUserNativeGalleryOpen(
        searchQuery: String?,
        refaceType: RefaceType,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motionProperty: MotionAnalyticProperty?,
        withCollage: Boolean,
    ) {
        // Apart from content_source, the entries match sendUserContentEvent's base map.
        sendEvent(
            name = "user_native_gallery_open",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to UserContentSource.NATIVE_GALLERY,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
        )
    }

    /**
     * category_name falls back to home when no category is given. content_labels is built with a
     * null motion, so only pro_category and new_category can appear, and with no category the
     * labels are null.
     */
    fun trackPageOpen(tapType: String, categoryProperty: CategoryAnalyticProperty?) {
        // Sent on All as a positional third argument after the named ones, which Kotlin accepts
        // because it sits in the position of the target parameter.
        sendEvent(
            name = "page_open",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "tap_type" to tapType,
                    "category_name" to (categoryProperty?.title ?: "home"),
                    "content_category_id" to categoryProperty?.id,
                    "content_labels" to toContentTags(null, categoryProperty),
                ),
            ),
            AnalyticsTarget.All,
        )
    }

    /**
     * Uses the same page_open name as trackPageOpen but carries only category_name, with no
     * session id, tap type or labels. Sent on All.
     */
    fun trackCategoryPageOpen(category: String) {
        sendEvent(
            name = "page_open",
            params = mapOf(
                "category_name" to category,
            ),
            AnalyticsTarget.All,
        )
    }

    /**
     * Maps an error to the number that describeError formats. NoFaceDetectedError,
     * NotSafeForWorkContentDetected and UnhandledServerError give 2, TimeOutError gives 3, and any
     * other ReviveError subtype gives 1. A new subtype falls into 1 unless a branch is added for
     * it.
     */
    private fun errorCode(error: ReviveError): Int =
        when (error) {
            is ReviveError.NoFaceDetectedError -> 2
            is ReviveError.NotSafeForWorkContentDetected -> 2
            is ReviveError.UnhandledServerError -> 2
            is ReviveError.TimeOutError -> 3
            else -> 1
        }

    /**
     * error_type is fixed at describeError(1) and error_data is null, so this event never tells
     * errors apart. error_screen is the label of savedData.featureSource at tap time.
     */
    fun trackErrorPopupTapped(response: Boolean) {
        sendEvent(
            name = "error_popup_tapped",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "error_screen" to savedData.featureSource.label,
                    "response" to response,
                    "error_data" to null,
                    "error_type" to ViewSizeResolver.describeError(1),
                ),
            ),
            AnalyticsTarget.All,
        )

    }

    /**
     * Returns early for CancellationException. Kotlin coroutines on the JVM throw this same type
     * on cancellation, so a cancelled job sends no error_general.
     */
    fun trackGeneralError(source: String?, error: Throwable?) {
        if (error is CancellationException) {
            return
        }
        // source wins over the message. With source upload and an error whose message is timeout,
        // error_data is upload. If both are null, error_data is null.
        val info = source ?: error?.message
        // A non-ReviveError throwable or a null error gets code 1. A ReviveError.TimeOutError gets
        // 3.
        val errorCode = if (error is ReviveError) {
            errorCode(error)
        } else {
            1
        }

        sendEvent(
            name = "error_general",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "error_screen" to savedData.featureSource.label,
                    "error_data" to info,
                    "error_type" to ViewSizeResolver.describeError(errorCode),
                ),
            ),
            AnalyticsTarget.All,
        )
    }

    /**
     * isAdd picks favorites_state as add or remove, so one method reports both directions of the
     * toggle. motion is required, so content_id, content_title and content_hash are always
     * present.
     */
    fun trackContentFavoritesAdd(
        searchQuery: String?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        motion: MotionAnalyticProperty,
        isAdd: Boolean,
    ) {
        // Sent on All. content_source comes from savedData, and content_type follows the same
        // intro-video rule as the other content events.
        sendEvent(
            name = "content_favorites_add_tap",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "content_id" to motion.id,
                    "content_title" to motion.title,
                    "content_hash" to motion.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "favorites_state" to (if (isAdd) "add" else "remove"),
                    "content_labels" to toContentTags(motion, categoryProperty),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * An onboarding button tap; [skipped] tells the skip button from the ones that go on.
     */
    fun trackOnboardingTap(eventName: String, skipped: Boolean) {
        // The event name comes from the caller. The payload is only session_id and skipped, on the
        // Defaults channel.
        sendEvent(
            name = eventName,
            params = mapOf("session_id" to savedData.sessionId, "skipped" to skipped),
        )
    }

    /**
     * An onboarding page shown; [screenIndex] counts from 1.
     */
    fun trackOnboardingScreenOpen(screenIndex: Int) {
        sendEvent(
            name = "onboarding_screen_open",
            params = mapOf("session_id" to savedData.sessionId, "screen_index" to screenIndex),
        )
    }

    /**
     * Carries only screen_name, with no session id, on the Defaults channel.
     */
    fun trackTermsTap(screenName: String) {
        sendEvent(name = "terms_tap", params = mapOf("screen_name" to screenName))
    }

    /**
     * Same shape as terms_tap, sent under privacy_tap.
     */
    fun trackPrivacyTap(screenName: String) {
        sendEvent(name = "privacy_tap", params = mapOf("screen_name" to screenName))
    }

    /**
     * error_type maps null to none, a missing face to no_faces_detected, NSFW detection to
     * nsfw_detected, and every other ReviveError to other_error. completion_type is full when
     * withSelection is true and skipped otherwise.
     */
    fun trackOnboardingComplete(withSelection: Boolean, error: ReviveError?) {
        val errorType = when (error) {
            null -> "none"
            is ReviveError.NoFaceDetectedError -> "no_faces_detected"
            is ReviveError.NotSafeForWorkContentDetected -> "nsfw_detected"
            else -> "other_error"
        }

        // user_content_source is read from savedData, so it must be set before this call to be
        // reported. Sent on All.
        sendEvent(
            name = "onboarding_complete_success",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "completion_type" to (if (withSelection) "full" else "skipped"),
                    "user_content_source" to savedData.userContentSource?.label,
                    "user_content_error" to errorType,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * facesFound, facesUsed and fantomasesUsed are required Ints here, so those entries are never
     * null. fantomas_state is derived from fantomasesUsed > 0, as in the processing-time event.
     */
    fun trackContentRefaceTap(
        motionProperty: MotionAnalyticProperty?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        facesFound: Int,
        facesUsed: Int,
        fantomasesUsed: Int,
        searchQuery: String?,
        refaceType: RefaceType,
        withCollage: Boolean,
        lanvaVel: LanvaVel?,
    ) {
        // Carries tool as lanvaVel's toString or null, and user_content_source from savedData.
        sendEvent(
            name = "content_reface_tap",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "user_content_source" to savedData.userContentSource?.label,
                    "faces_found" to facesFound,
                    "faces_used" to facesUsed,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "fantomases_used" to fantomasesUsed,
                    "fantomas_state" to (fantomasesUsed > 0).statusText(),
                    "tool" to lanvaVel?.toString(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * error is non-null, so error_type and error_data are always computed: errorCode feeds
     * describeError, and the error's message may itself be null. The face counts and effectType
     * default to null when not passed.
     */
    fun trackContentRefaceError(
        motionProperty: MotionAnalyticProperty?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        facesFound: Int? = null,
        facesUsed: Int? = null,
        effectType: String? = null,
        error: ReviveError,
        searchQuery: String?,
        refaceType: RefaceType,
        lanvaVel: LanvaVel?,
    ) {
        val errorCode = errorCode(error)
        // Sent on All. For example, a NoFaceDetectedError gives code 2 passed to describeError,
        // with facesFound left null if the caller omits it.
        sendEvent(
            name = "content_reface_error",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "user_content_source" to savedData.userContentSource?.label,
                    "effect_type" to effectType,
                    "faces_found" to facesFound,
                    "faces_used" to facesUsed,
                    "error_type" to ViewSizeResolver.describeError(errorCode),
                    "error_data" to error.message,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "tool" to lanvaVel?.toString(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * Sends fantomas_state only, without the raw fantomases_used count or any face counts.
     * effect_type may be null.
     */
    fun trackContentRefaceDoneTap(
        motionProperty: MotionAnalyticProperty?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        searchQuery: String?,
        effectType: String?,
        fantomasesUsed: Int,
        refaceType: RefaceType,
        withCollage: Boolean,
        lanvaVel: LanvaVel?,
    ) {
        sendEvent(
            name = "content_reface_done_tap",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "user_content_source" to savedData.userContentSource?.label,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "effect_type" to effectType,
                    "collage_state" to withCollage.statusText(),
                    "fantomas_state" to (fantomasesUsed > 0).statusText(),
                    "tool" to lanvaVel?.toString(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * Turns the tapped share item into share_destination and share_type. HelpItem gives save with
     * type save, and PrivacyItem gives copy_deeplink. Four other listed subtypes each give a fixed
     * destination string with type share, and any other item gives more. share_format is always
     * video.
     */
    fun trackContentRefaceShareTap(
        motionProperty: MotionAnalyticProperty?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        fantomasesUsed: Int,
        effectType: String?,
        facesFound: Int,
        facesUsed: Int,
        shareAction: IconTextItem,
        searchQuery: String?,
        refaceType: RefaceType,
        withCollage: Boolean,
        lanvaVel: LanvaVel?,
    ) {
        // Declared without initial values. Every branch of the when below assigns both, so
        // Kotlin's definite-assignment check accepts their later use.
        val subDest: String
        val type: String
        // The is checks run top to bottom, so if one item type extended another, the first
        // matching branch would decide.
        when (shareAction) {
            is HelpItem -> {
                // Only this branch sets share_type to save. Every other branch reports share.
                subDest = "save"
                type = "save"
            }

            is SettingsItem -> {
                subDest = "tiktok"
                type = "share"
            }

            is ProfileItem -> {
                subDest = "instagram"
                type = "share"
            }

            is AboutItem -> {
                subDest = "whatsapp"
                type = "share"
            }

            is LogoutItem -> {
                subDest = "facebookstory"
                type = "share"
            }

            is PrivacyItem -> {
                subDest = "copy_deeplink"
                type = "share"
            }

            else -> {
                // Any unlisted item, including a new IconTextItem subtype, is reported as more
                // with type share.
                subDest = "more"
                type = "share"
            }
        }
        // Includes both fantomases_used and fantomas_state along with the face counts, all on All.
        sendEvent(
            name = "content_reface_share_tap",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "user_content_source" to savedData.userContentSource?.label,
                    "effect_type" to effectType,
                    "faces_found" to facesFound,
                    "faces_used" to facesUsed,
                    "share_destination" to subDest,
                    "share_type" to type,
                    "share_format" to "video",
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "fantomases_used" to fantomasesUsed,
                    "fantomas_state" to (fantomasesUsed > 0).statusText(),
                    "tool" to lanvaVel?.toString(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * Same payload shape as content_reface_tap plus effect_type. The counts are required, so the
     * face and fantomas entries are always set.
     */
    fun trackContentRefaceSuccess(
        motionProperty: MotionAnalyticProperty?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        facesFound: Int,
        facesUsed: Int,
        fantomasesUsed: Int,
        searchQuery: String?,
        refaceType: RefaceType,
        withCollage: Boolean,
        effectType: String?,
        lanvaVel: LanvaVel?,
    ) {
        // Sent on All. The only nullable entries are the content properties, searchQuery,
        // effectType, lanvaVel and the saved user content source.
        sendEvent(
            name = "content_reface_success",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "user_content_source" to savedData.userContentSource?.label,
                    "effect_type" to effectType,
                    "faces_found" to facesFound,
                    "faces_used" to facesUsed,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "fantomases_used" to fantomasesUsed,
                    "fantomas_state" to (fantomasesUsed > 0).statusText(),
                    "tool" to lanvaVel?.toString(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                )
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * Like the done tap, this carries fantomas_state but no count. It has no effect_type or face
     * fields.
     */
    fun trackContentRefaceBackTap(
        motionProperty: MotionAnalyticProperty?,
        categoryProperty: CategoryAnalyticProperty?,
        introVideo: IntroVideoAnalyticsProperty?,
        searchQuery: String?,
        refaceType: RefaceType,
        fantomasesUsed: Int,
        withCollage: Boolean,
        lanvaVel: LanvaVel?,
    ) {
        sendEvent(
            name = "content_reface_back_tap",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "content_source" to savedData.contentSource.label,
                    "user_content_source" to savedData.userContentSource?.label,
                    "content_id" to motionProperty?.id,
                    "content_title" to motionProperty?.title,
                    "content_hash" to motionProperty?.videoId,
                    "content_category_id" to categoryProperty?.id,
                    "content_category_title" to categoryProperty?.title,
                    "content_search_query" to searchQuery,
                    "content_labels" to toContentTags(motionProperty, categoryProperty),
                    "reface_type" to refaceType.label,
                    "collage_state" to withCollage.statusText(),
                    "fantomas_state" to (fantomasesUsed > 0).statusText(),
                    "tool" to lanvaVel?.toString(),
                    "content_type" to (introVideo?.let { ContentType.AnimationWithIntro }
                        ?: ContentType.Animation)
                        .toString(),
                    "intro_content_id" to introVideo?.id,
                    "intro_content_title" to introVideo?.title,
                ),
            ),
            target = AnalyticsTarget.All,
        )
    }

    /**
     * query may be null. The target is named explicitly as Defaults, which matches the default.
     */
    fun trackSearchHistoryClear(tapType: String, query: String?) {
        sendEvent(
            name = "search_history_clear_tap",
            params = filterNullValues(
                mapOf(
                    "session_id" to savedData.sessionId,
                    "tap_type" to tapType,
                    "query" to query,
                ),
            ),
            target = AnalyticsTarget.Defaults,
        )
    }

    /**
     * isAll only chooses the channel: All when true, Defaults when false. The payload is the
     * session id alone in both branches.
     */
    fun trackSimpleEvent(eventName: String, isAll: Boolean) {
        if (isAll) {
            sendEvent(
                name = eventName,
                params = mapOf("session_id" to savedData.sessionId),
                target = AnalyticsTarget.All,
            )

        } else {
            sendEvent(
                name = eventName,
                params = mapOf("session_id" to savedData.sessionId),
                target = AnalyticsTarget.Defaults,
            )
        }
    }

    /**
     * A screen view under the screen's name, as Firebase Analytics names it.
     */
    fun trackScreenView(screenName: String) {
        // screen_name and screen_class get the same string. Sent on the Defaults channel.
        sendEvent(
            "screen_view",
            mapOf(
                "screen_name" to screenName,
                "screen_class" to screenName,
                "session_id" to savedData.sessionId,
            ),
        )
    }

    /**
     * The app went to the foreground or the background: app_foreground / app_background.
     */
    fun onSessionStateChanged(state: AppState?) {
        // A null state sends nothing.
        state ?: return
        // The payload is only session_id, on the Defaults channel.
        sendEvent("app_${state.label}", mapOf("session_id" to savedData.sessionId))
    }

    /**
     * An experiment the user takes part in, kept as a user property under the experiment's key.
     */
    fun sendExperiment(key: String, value: String) {
        // Goes to delegate.eventSender rather than a channel, so AnalyticsTarget plays no part.
        // setUserProperty takes the value first and the property name second, the same order
        // setInstallerPackageId uses.
        delegate.eventSender.setUserProperty(value, key)
    }

    fun setInstallerPackageId(installerPackageId: String) {
        // Stored under the fixed property name installer_package_id.
        delegate.eventSender.setUserProperty(installerPackageId, "installer_package_id")
    }

    /**
     * The two extension functions need a ReviveAnalytics receiver and are reached through the
     * companion's scope. toContentTags needs no instance and is called unqualified from the
     * class's methods.
     */
    companion object {
        fun ReviveAnalytics.trackVoiceoverGalleryClose() {
            // Passes a null search query, category, intro and motion, with VOICEOVER and collage
            // off.
            return trackUserGalleryClose(null, RefaceType.VOICEOVER, null, null, null, false)
        }

        /**
         * Fixes the reface type to GENERAL, the search query to null and collage to off,
         * forwarding only the three content properties.
         */
        fun ReviveAnalytics.trackGeneralPlay(
            motionProperty: MotionAnalyticProperty?,
            categoryProperty: CategoryAnalyticProperty?,
            introVideo: IntroVideoAnalyticsProperty?,
        ) = trackUserContentPlayTap(null, RefaceType.GENERAL, categoryProperty, introVideo, motionProperty, false)

        /**
         * Tags are added in a fixed order: pro_motion, new_motion, pro_category, new_category. For
         * example, a pro motion in a category with new items gives [pro_motion, new_category],
         * while a null motion and a null category give null rather than an empty list.
         */
        fun toContentTags(
            motionProperty: MotionAnalyticProperty?,
            categoryProperty: CategoryAnalyticProperty?,
        ): List<String>? {
            val tags: MutableList<String> = mutableListOf()
            // Runs on every call, so one log line is written per event that builds content_labels.
            Logger.log("toContentTags: motion - ${motionProperty?.isViewedAsNew}, category - ${categoryProperty?.hasNew}")

            // == true treats a null property and a false flag alike: neither adds a tag.
            if (motionProperty?.isPro == true) {
                tags.add("pro_motion")
            }
            if (motionProperty?.isViewedAsNew == true) {
                tags.add("new_motion")
            }
            if (categoryProperty?.isPro == true) {
                tags.add("pro_category")
            }
            if (categoryProperty?.hasNew == true) {
                tags.add("new_category")
            }

            // An empty list becomes null, so the content_labels entry is null whenever no tag
            // applies.
            return if (tags.isEmpty()) null else tags
        }

    }
}
