/*
 * Converts remote media models and stored data views into IntroItem variants. The remote
 * converters take collectionId as a parameter. The stored converter reads it from the
 * preconfigured row and reuses it for the nested motion.
 */
package app.intro.model

import app.audience.Audience
import app.data.entity.Occasion
import app.database.views.IntroPreconfiguredDataView
import app.galberio.MotionEffect
import mapper.toAudienceFromMedia
import app.intro.toVideo
import java.time.Instant
import java.time.ZoneId
import media.v1.Models

/**
 * Rebuilds the resolution as a new Resolution from its width and height, and carries analyticType
 * over as analyticsType.
 */
fun Models.IntroVideo.toIntroVideo(collectionId: Long) = IntroItem.IntroVideo(
    id = id,
    url = url,
    resolution = Resolution(resolution.width, resolution.height),
    audience = audience.toAudienceFromMedia(),
    previewUrl = previewUrl,
    title = title,
    analyticsType = analyticType,
    collectionId = collectionId
)

fun IntroPreconfiguredDataView.toIntroPreconfigured() = IntroItem.IntroPreconfigured(
    id = introPreconfigured.id,
    videoUrl = introPreconfigured.videoUrl,
    resolution = introPreconfigured.resolution,
    previewUrl = introPreconfigured.previewUrl,
    introVideo = introEntity.toVideo(),
    motion = run {
        // The nested Motion gets isPro false, count 0 and effect UNSPECIFIED on every call,
        // whatever the stored row holds; only identity, text, media, date and actors are copied.
        val roomMotion = motionWithActors

        IntroItem.Motion(
            id = roomMotion.motionEntity.id,
            title = roomMotion.motionEntity.title,
            subtitle = roomMotion.motionEntity.subtitle,
            previewUrl = roomMotion.motionEntity.previewUrl,
            videoUrl = roomMotion.motionEntity.videoUrl,
            actors = roomMotion.actors.map {
                MotionActor(
                    id = it.id,
                    previewUrl = it.previewUrl
                )
            },
            publishedAt = roomMotion.motionEntity.publishedAt,
            videoId = roomMotion.motionEntity.videoId,
            isPro = false,
            collectionId = introPreconfigured.collectionId,
            count = 0,
            effect = Occasion.UNSPECIFIED,
        )
    },
    audience = introPreconfigured.audience,
    analyticsType = introPreconfigured.analyticsType,
    collectionId = introPreconfigured.collectionId,
)

/**
 * isPro is true only when the audience maps to Audience.BRO. publishedAt joins seconds and nanos
 * into an Instant in the device's default zone, so seconds 0 becomes midnight 1970-01-01 UTC,
 * shown in local time.
 */
fun Models.Motion.toMotion(collectionId: Long) = IntroItem.Motion(
    id = id,
    title = title,
    subtitle = subTitle,
    previewUrl = webpUrl,
    videoUrl = mp4Url,
    actors = personsList.map {
        MotionActor(
            id = it.personId,
            previewUrl = it.previewUrl
        )
    },
    isPro = audience.let { audience ->
        audience.toAudienceFromMedia() == Audience.BRO
    },
    publishedAt = Instant.ofEpochSecond(publishedAt.seconds, publishedAt.nanos.toLong())
        .atZone(ZoneId.systemDefault()),
    videoId = videoId,
    collectionId = collectionId,
    count = statistics.swapCount,
    effect = when (effect) {
        // Only the Halloween effect is recognised; any other value maps to UNSPECIFIED.
        MotionEffect.MOTION_EFFECT_HALLOWEEN -> Occasion.HALLOWEEN
        else -> Occasion.UNSPECIFIED
    }
)
