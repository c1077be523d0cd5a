/*
 * Converts intro videos between the domain IntroVideo and the Room row.
 */
package app.intro

import app.intro.model.IntroItem

/**
 * The caller must supply sortIndex and isPreconfigured because the domain video carries neither.
 */
fun IntroItem.IntroVideo.toEntity(
    sortIndex: Int,
    isPreconfigured: Boolean,
): IntroVideoEntity {
    return IntroVideoEntity(
        id = id,
        url = url,
        resolution = resolution,
        audience = audience,
        previewUrl = previewUrl,
        title = title,
        analyticsType = analyticsType,
        collectionId = collectionId,
        sortIndex = sortIndex,
        isPreconfigured = isPreconfigured,
    )
}

/**
 * Both sortIndex and isPreconfigured are dropped. A video converted to a row and back keeps its
 * other fields but loses its position and its preconfigured flag.
 */
fun IntroVideoEntity.toVideo(): IntroItem.IntroVideo {
    return IntroItem.IntroVideo(
        id = id,
        url = url,
        resolution = resolution,
        audience = audience,
        previewUrl = previewUrl,
        title = title,
        analyticsType = analyticsType,
        collectionId = collectionId,
    )
}
