package app.feature.lanvavel

import app.intro.model.IntroItem

/**
 * A titled collection of intro videos.
 */
data class IntroCollection(
    val title: String,
    val id: Long,
    val videos: List<IntroItem.IntroVideo>,
)
