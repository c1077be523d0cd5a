/*
 * Turns a loaded collection and its videos into the domain IntroCollection, with videos sorted
 * ascending by sortIndex.
 */
package app.intro

import app.feature.lanvavel.IntroCollection

fun IntroCollectionWithVideos.toDomain(): IntroCollection {
    return IntroCollection(
        title = collection.title,
        id = collection.id,
        videos = videos.sortedBy { it.sortIndex }.map(IntroVideoEntity::toVideo)
    )
}
