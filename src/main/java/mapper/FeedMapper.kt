/*
 * Converts feed and media protobuf messages, database views and intro items into one another
 * through stateless extension functions. Incoming data takes this path: toCollectionItem turns a
 * Models.CollectionItem into an IntroItem. toCoverEntity and toMotionRecord turn IntroItem values
 * into entities, stamping them with the current local time. Views and IntroItem values become
 * FeedCollectionItem values for the feed. Audience enums from both protobuf packages collapse onto
 * the app's Audience, and any other constant becomes UNSPECIFIED.
 */
package mapper

import android.util.Size
import app.audience.Audience
import app.data.entity.CoverEntity
import app.data.entity.LayoutCollectionEntity
import app.data.entity.MotionEntity
import app.database.views.CoverView
import app.database.views.IntroPreconfiguredDataView
import app.home.category.Category
import app.intro.model.IntroItem
import app.intro.model.MotionActor
import app.intro.model.Resolution
import app.intro.model.toIntroVideo
import app.intro.model.toMotion
import feed.v2.Models
import java.time.LocalDateTime
import media.v1.Models as MediaModels
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Only the three listed constants map to a specific audience; every other constant of the enum
 * returns UNSPECIFIED.
 */
fun Models.AudienceType.toAudience(): Audience {
    return when(this) {
        Models.AudienceType.AUDIENCE_TYPE_ALL -> Audience.ALL
        Models.AudienceType.AUDIENCE_TYPE_BRO -> Audience.BRO
        Models.AudienceType.AUDIENCE_TYPE_FREE -> Audience.FREE
        else -> Audience.UNSPECIFIED
    }
}

/**
 * Mirrors toAudience for the media.v1 enum, which is a separate type and so needs its own mapping.
 */
fun MediaModels.AudienceType.toAudienceFromMedia(): Audience {
    return when(this) {
        MediaModels.AudienceType.AUDIENCE_TYPE_BRO -> Audience.BRO
        MediaModels.AudienceType.AUDIENCE_TYPE_ALL -> Audience.ALL
        MediaModels.AudienceType.AUDIENCE_TYPE_FREE -> Audience.FREE
        else -> Audience.UNSPECIFIED
    }
}

/**
 * hasNew is true only if at least one item is a Motion with isNew set, so covers never count and
 * an empty list gives false. isPro holds only for BRO, while ALL, FREE and UNSPECIFIED are not
 * pro.
 */
fun LayoutCollectionEntity.toCollectionModel(
    motions: List<FeedCollectionItem>,
    isNewFeature: Boolean,
): Category {
    return Category(
        id = id,
        title = title,
        sortIndex = sortIndex,
        items = motions,
        withSeeAll = withSeeAll,
        isPro = audience == Audience.BRO,
        nextCursor = cursor,
        hasNew = motions.any { if (it is FeedCollectionItem.Motion) it.isNew else false },
        isNewFeature = isNewFeature
    )
}

fun CoverView.toCoverItem(): FeedCollectionItem.Cover {
    // Arguments are positional, so their order must match the Cover constructor's parameter order.
    return FeedCollectionItem.Cover(id, collectionId, previewUrl, title, subtitle, audience)
}

/**
 * createdDate is the local time of this call rather than a value from the item, so converting the
 * same cover twice yields different dates.
 */
fun IntroItem.Cover.toCoverEntity(): CoverEntity {
    return CoverEntity(
        id = id,
        title = title,
        subtitle = subtitle,
        previewUrl = previewUrl,
        audience = audience,
        createdDate = LocalDateTime.now()
    )
}

/**
 * Flattens a joined view. Preview fields come from introPreconfigured, motion fields from
 * motionWithActors.motionEntity, and video fields from introEntity. motionIsPro is set to false
 * here rather than read from the motion.
 */
fun IntroPreconfiguredDataView.toIntroPreconfiguredItem(): FeedCollectionItem.IntroPreconfigured {
    return FeedCollectionItem.IntroPreconfigured(
        previewId = introPreconfigured.id,
        previewCollectionId = introPreconfigured.collectionId,
        previewUrl = introPreconfigured.previewUrl,
        videoResolution = introPreconfigured.resolution.run {
            Size(width, height)
        },
        videoUrl = introPreconfigured.videoUrl,
        previewAudience = introPreconfigured.audience,
        previewAnalyticsType = introPreconfigured.analyticsType,
        motionId = motionWithActors.motionEntity.id,
        motionVideoId = motionWithActors.motionEntity.videoId,
        motionTitle = motionWithActors.motionEntity.title,
        motionSubtitle = motionWithActors.motionEntity.subtitle,
        motionIsPro = false,
        videoId = introEntity.id,
        videoVideoUrl = introEntity.url,
        videoTitle = introEntity.title
    )
}

/**
 * Builds the same item as toIntroPreconfiguredItem but from an in-memory IntroItem, so a field
 * added to one mapping needs adding to the other.
 */
fun IntroItem.IntroPreconfigured.toIntroPreconfiguredFromEntity(): FeedCollectionItem.IntroPreconfigured {
    return FeedCollectionItem.IntroPreconfigured(
        previewId = id,
        previewCollectionId = collectionId,
        previewUrl = previewUrl,
        videoResolution = resolution.run {
            Size(width, height)
        },
        videoUrl = videoUrl,
        previewAudience = audience,
        previewAnalyticsType = analyticsType,
        motionId = motion.id,
        motionVideoId = motion.videoId,
        motionTitle = motion.title,
        motionSubtitle = motion.subtitle,
        motionIsPro = false,
        videoId = introVideo.id,
        videoVideoUrl = introVideo.url,
        videoTitle = introVideo.title
    )
}

/**
 * Returns an IntroItem.Motion despite the name. motionItemId becomes id, motionCollectionId
 * becomes collectionId and animateCount becomes count, and actors keep only id and previewUrl.
 */
fun FeedCollectionItem.Motion.toMotionEntity(): IntroItem.Motion {
    return IntroItem.Motion(
        id = motionItemId,
        collectionId = motionCollectionId,
        title = title,
        subtitle = subtitle,
        previewUrl = previewUrl,
        videoUrl = videoUrl,
        actors = actors.map {
            MotionActor(id = it.id, previewUrl = it.previewUrl)
        },
        isPro = isPro,
        publishedAt = publishedAt,
        videoId = videoId,
        count = animateCount,
        effect = effect
    )
}

/**
 * The checks run in order cover, motion, intro video, preconfigured intro, and the first present
 * payload wins. A message with none of them yields null, which callers must handle. The caller's
 * collectionId is applied to the item and, in the preconfigured case, to its nested intro video
 * and motion too.
 */
fun Models.CollectionItem.toCollectionItem(
    collectionId: Long,
): IntroItem? =
    when {
        this.hasCollectionCover() -> {
            IntroItem.Cover(
                id = this.collectionCover.id,
                collectionId = collectionId,
                title = this.collectionCover.title,
                subtitle = this.collectionCover.subTitle,
                previewUrl = this.collectionCover.previewUrl,
                audience = this.collectionCover.audience.toAudience()
            )
        }

        // Motion payloads are mapped to IntroItem.Motion by the imported toMotion.
        this.hasMotion() -> {
            this.motion.toMotion(collectionId)
        }

        this.hasIntroVideo() -> {
            this.introVideo.toIntroVideo(collectionId)
        }

        this.hasIntroVideoPreconfigured() -> {
            // Inside run, this refers to introVideoPreconfigured, so id, URLs and audience come
            // from it. Its audience uses the media.v1 mapping, while the cover branch uses the
            // feed.v2 one.
            this.introVideoPreconfigured.run {
                IntroItem.IntroPreconfigured(
                    id = this.id,
                    videoUrl = this.videoUrl,
                    resolution = this.resolution.run { Resolution(width, height) },
                    previewUrl = this.previewUrl,
                    introVideo = this.introVideo.toIntroVideo(collectionId),
                    motion = this.motion.toMotion(collectionId),
                    audience = this.audience.toAudienceFromMedia(),
                    analyticsType = this.analyticType,
                    collectionId = collectionId
                )
            }
        }

        else -> null
    }

/**
 * Starts the record with user state cleared: not favourite, not recently viewed and no viewedAt.
 * createdDate is the current local time.
 */
fun IntroItem.Motion.toMotionRecord(): MotionEntity {
    return MotionEntity(
        videoId = videoId,
        id = id,
        previewUrl = previewUrl,
        videoUrl = videoUrl,
        title = title,
        subtitle = subtitle,
        createdDate = LocalDateTime.now(),
        publishedAt = publishedAt,
        isFavourite = false,
        isRecentlyViewed = false,
        viewedAt = null,
    )
}
