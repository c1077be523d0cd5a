/*
 * Analytics record of a preconfigured intro video, built by copying its videoId as id and its
 * motionTitle as title.
 */
package app.analytics.properties

import revive.app.feature.home.domain.model.FeedCollectionItem

data class IntroVideoAnalyticsProperty(
    val id: Long,
    val title: String,
) {
    constructor(introPreconfigured: FeedCollectionItem.IntroPreconfigured) : this(
        id = introPreconfigured.videoId,
        title = introPreconfigured.motionTitle
    )
}
