/*
 * Holds fixed facts about one result screen and turns them into analytics events: face counts,
 * collage and search state, the motion, its category and an optional intro. setContentSource
 * writes the content source into analytics.savedData. sendToolTap later reads that value back when
 * it builds its payload.
 */
package resultscreen

import analytics.filterNullValues
import app.analytics2.statusText
import app.feature.lanvavel.LanvaVel
import app.home.category.CategoryInfo
import app.data.entity.Occasion
import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.IntroVideoAnalyticsProperty
import app.analytics.properties.MotionAnalyticProperty
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.home.domain.model.FeedCollectionItem

class ResultScreenTracker(
    val analytics: ReviveAnalytics,
    val facesFound: Int,
    val facesUsed: Int,
    val fantomasCount: Int,
    val searchQuery: String?,
    val isCollage: Boolean,
    val tool: LanvaVel?,
    categoryInfo: CategoryInfo?,
    motion: FeedCollectionItem.Motion,
    preconfigured: FeedCollectionItem.IntroPreconfigured?,
) {

    val refaceType = ReviveAnalytics.RefaceType.GENERAL
    val effectType: Occasion? = null

    /**
     * The tool reported is this argument, which shadows the tool property. For example,
     * content_type becomes animation_with_intro when a preconfigured intro was given, and plain
     * animation otherwise. fantomas_state reflects whether fantomasCount is above zero.
     */
    fun sendToolTap(tool: LanvaVel) {
        analytics.sendEvent(
            "result_screen_tool_tap",
            mapOf(
                "session_id" to analytics.savedData.sessionId,
                "collage_state" to isCollage.statusText(),
                "fantomas_state" to (fantomasCount > 0).statusText(),
                "reface_type" to refaceType,
                "effect_type" to effectType?.label(),
                "reface_type" to refaceType,
                "content_source" to analytics.savedData.contentSource.label,
                "content_category_id" to category?.id,
                "content_category_title" to category?.title,
                "content_search_query" to searchQuery,

                "content_id" to content.id,
                "content_labels" to ReviveAnalytics.toContentTags(content, category),
                "content_title" to content.title,
                "content_hash" to content.videoId,

                "user_content_source" to analytics.savedData.userContentSource,
                "faces_found" to facesFound,
                "faces_used" to facesUsed,
                "fantomases_used" to fantomasCount,

                "tool" to tool.toString(),
                "content_type" to "animation" + if (introContent != null) "_with_intro" else "",
                "intro_content_id" to introContent?.id,
                "intro_content_title" to introContent?.title,
            ).filterNullValues()
        )
    }

    /**
     * The source is stored on analytics.savedData, not on the tracker, so it must be set before
     * sendToolTap for that event to report it as content_source.
     */
    fun setContentSource(contentSource: ReviveAnalytics.ScreenSource) {
        analytics.savedData.contentSource = contentSource
    }

    val content = MotionAnalyticProperty(motion)

    /**
     * This is null when no categoryInfo was given, which leaves the category id and title in the
     * event null.
     */
    val category = categoryInfo?.let { CategoryAnalyticProperty(it) }

    /**
     * This is null when there is no preconfigured intro, and that case selects the plain animation
     * content type.
     */
    val introContent = preconfigured?.let { IntroVideoAnalyticsProperty(it) }
}
