/*
 * Builds feed motion items from three sources: a media protobuf Motion, a cached MotionView with
 * its actor rows, or an IntroItem.Motion. All three apply the same title swap: a non-empty
 * subtitle becomes the title and the original title becomes the subtitle, otherwise the title
 * stays and the subtitle is "Example Studio". Each mapping reads the revive-count flag from
 * RemoteFlags when called. toCategory groups one collection's views via toMotionFromDomain with
 * isNew false.
 */
package mapper

import app.audience.Audience
import app.data.entity.ActorEntity
import app.data.entity.Occasion
import app.data.rpc.toZonedDateTime
import app.database.views.MotionView
import app.database.views.MotionDataView
import app.home.category.Category
import app.flags.RemoteFlags
import app.intro.model.IntroItem
import app.galberio.MotionEffect
import media.v1.Models
import revive.app.feature.home.domain.model.Actor
import revive.app.feature.home.domain.model.FeedCollectionItem

class MotionMapper(
    config: RemoteFlags,
) {
    /**
     * Only read through isReviveCountEnabled during each mapping, so a changed flag affects items
     * mapped afterwards.
     */
    private val config: RemoteFlags = config

    /**
     * Example: title "Dance" and subTitle "Retro" give title "Retro" and subtitle "Dance"; an
     * empty subTitle gives title "Dance" and subtitle "Example Studio". A null collectionId
     * becomes -666. isPro is true only for the BRO audience, and animateCount comes from
     * statistics.swapCount.
     */
    fun toMotion(feedMotion: Models.Motion,
                 isNew: Boolean,
                 collectionId: Long?,): FeedCollectionItem.Motion =
        FeedCollectionItem.Motion(
            id = feedMotion.id,
            previewUrl = feedMotion.webpUrl,
            videoUrl = feedMotion.mp4Url,
            title = feedMotion.subTitle.ifEmpty { feedMotion.title },
            subtitle = if (feedMotion.subTitle.isNullOrBlank()) "Example Studio" else feedMotion.title,
            collectionId = collectionId ?: -666,
            actors = feedMotion.personsList.map {
                Actor(id = it.personId, previewUrl = it.previewUrl)
            },
            isPro = feedMotion.audience
                .toAudienceFromMedia() == Audience.BRO,
            publishedAt = feedMotion.publishedAt.toZonedDateTime(),
            isNew = isNew,
            videoId = feedMotion.videoId,
            isReviveCountEnabled = config.isReviveCountEnabled(),
            animateCount = feedMotion.statistics.swapCount,
            effect = when (feedMotion.effect) {
                // Only the Halloween effect maps to an occasion; every other effect value gives
                // UNSPECIFIED.
                MotionEffect.MOTION_EFFECT_HALLOWEEN -> {
                    Occasion.HALLOWEEN
                }

                else -> Occasion.UNSPECIFIED
            },
        )

    /**
     * Actors arrive separately because the view holds only the motion row. It is the only mapping
     * here that passes isFavourite.
     */
    fun toMotionFromDomain(
        motion: MotionView,
        actors: List<ActorEntity>,
        isNew: Boolean,
    ): FeedCollectionItem.Motion =
        FeedCollectionItem.Motion(
            id = motion.id,
            collectionId = motion.collectionId,
            previewUrl = motion.previewUrl,
            videoUrl = motion.videoUrl,
            title = motion.subtitle.ifEmpty { motion.title },
            subtitle = if (motion.subtitle.isEmpty()) "Example Studio" else motion.title,
            isFavourite = motion.isFavourite,
            actors = actors.map { Actor(id = it.id, previewUrl = it.previewUrl) },
            isPro = motion.isPro,
            publishedAt = motion.publishedAt,
            isNew = isNew,
            videoId = motion.videoId,
            isReviveCountEnabled = config.isReviveCountEnabled(),
            animateCount = motion.animateCount,
            effect = motion.effect
        )

    /**
     * The item's count becomes animateCount, and isFavourite is not passed.
     */
    fun toMotionFromCollection(
        collectionItem: IntroItem.Motion,
        isNew: Boolean,
    ): FeedCollectionItem.Motion =
        FeedCollectionItem.Motion(
            id = collectionItem.id,
            collectionId = collectionItem.collectionId,
            previewUrl = collectionItem.previewUrl,
            videoUrl = collectionItem.videoUrl,
            title = collectionItem.subtitle.ifEmpty { collectionItem.title },
            subtitle = if (collectionItem.subtitle.isEmpty()) "Example Studio" else collectionItem.title,
            actors = collectionItem.actors.map { Actor(id = it.id, previewUrl = it.previewUrl) },
            isPro = collectionItem.isPro,
            publishedAt = collectionItem.publishedAt,
            isNew = isNew,
            videoId = collectionItem.videoId,
            isReviveCountEnabled = config.isReviveCountEnabled(),
            animateCount = collectionItem.count,
            effect = collectionItem.effect
        )

    /**
     * One collection's cached motions as a Category, in their stored order. The collection's
     * title and place in the layout stay with its layout row, so they are left empty here.
     */
    fun toCategory(views: List<MotionDataView>): Category = Category(
        id = views.firstOrNull()?.motion?.collectionId ?: 0L,
        title = "",
        sortIndex = 0,
        items = views.sortedBy { it.motion.sortIndex }.map { toMotionFromDomain(it.motion, it.actors, false) },
    )
}
