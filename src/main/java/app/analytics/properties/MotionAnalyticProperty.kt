/*
 * Analytics record of a motion, built either from a feed motion item or from the motion fields of
 * a preconfigured intro.
 */
package app.analytics.properties

import revive.app.feature.home.domain.model.FeedCollectionItem

data class MotionAnalyticProperty(
    val id: Long,
    val videoId: String,
    val title: String,
    val isPro: Boolean,
    val isViewedAsNew: Boolean
) {
    constructor(motion: FeedCollectionItem.Motion) : this(
        id = motion.motionItemId,
        videoId = motion.videoId,
        title = motion.title,
        isPro = motion.isPro,
        isViewedAsNew = motion.isNew
    )

    /**
     * A preconfigured intro carries no pro or new flags here, so both are reported as false, and
     * the id comes from motionId rather than videoId.
     */
    constructor(introPreconfigured: FeedCollectionItem.IntroPreconfigured) : this(
        id = introPreconfigured.motionId,
        videoId = introPreconfigured.motionVideoId,
        title = introPreconfigured.motionTitle,
        isPro = false,
        isViewedAsNew = false
    )
}
