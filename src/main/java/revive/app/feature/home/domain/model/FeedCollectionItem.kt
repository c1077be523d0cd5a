package revive.app.feature.home.domain.model

import android.os.Parcelable
import android.util.Size
import app.audience.Audience
import app.data.entity.Occasion
import java.time.ZonedDateTime
import kotlinx.parcelize.Parcelize

/**
 * One tile of a feed collection: a motion to animate, a cover that opens a collection, or a
 * preconfigured intro. Every tile knows its own id and the collection it is shown in.
 */
sealed class FeedCollectionItem {
    abstract val itemId: Long
    abstract val collectionId: Long
    abstract val previewUrl: String

    /** The same tile (kind, id and collection), whatever its UI flags. */
    open fun isSameItem(other: FeedCollectionItem?): Boolean =
        other != null && other::class == this::class && other.itemId == itemId && other.collectionId == collectionId

    /**
     * A motion; favourite and playing flags are UI state carried along with the item.
     */
    @Parcelize
    data class Motion(
        val id: Long,
        override val collectionId: Long,
        override val previewUrl: String,
        val videoUrl: String,
        val title: String,
        val subtitle: String,
        val actors: List<Actor>,
        val isPro: Boolean,
        val publishedAt: ZonedDateTime,
        val isNew: Boolean,
        val videoId: String,
        val isReviveCountEnabled: Boolean,
        val animateCount: Long,
        val effect: Occasion,
        val isFavourite: Boolean = false,
        val isPlaying: Boolean = false,
    ) : FeedCollectionItem(), Parcelable {
        override val itemId: Long get() = id
        val motionItemId: Long get() = id
        val motionCollectionId: Long get() = collectionId
        val displayCollectionId: Long get() = collectionId
        val needSubscribe: Boolean get() = isPro
        val isAnimateCountEnabled: Boolean get() = isReviveCountEnabled

        /** The play count shown on the card, none before the first animation. */
        val countLabel: String? get() = animateCount.takeIf { it > 0 }?.toString()

        fun copyWith(
            isFavourite: Boolean = this.isFavourite,
            favourite: Boolean = isFavourite,
            playing: Boolean = isPlaying,
            isNew: Boolean = this.isNew,
            collId: Long = collectionId,
        ): Motion = copy(isFavourite = favourite, isPlaying = playing, isNew = isNew, collectionId = collId)

        /** The same motion in the same collection, whatever its UI flags. */
        override fun isSameItem(other: FeedCollectionItem?): Boolean =
            other is Motion && other.id == id && other.collectionId == collectionId

        fun isSameItemAs(other: FeedCollectionItem?): Boolean = isSameItem(other)
    }

    data class Cover(
        val id: Long,
        override val collectionId: Long,
        override val previewUrl: String,
        val title: String,
        val subtitle: String?,
        val audience: Audience,
    ) : FeedCollectionItem() {
        override val itemId: Long get() = id
        val coverId: Long get() = id
        val coverCollectionId: Long get() = collectionId
    }

    /**
     * An intro video already put together with a motion; playing is UI state.
     */
    data class IntroPreconfigured(
        val previewId: Long,
        val previewCollectionId: Long,
        override val previewUrl: String,
        val videoResolution: Size,
        val videoUrl: String,
        val previewAudience: Audience,
        val previewAnalyticsType: String,
        val motionId: Long,
        val motionVideoId: String,
        val motionTitle: String,
        val motionSubtitle: String,
        val motionIsPro: Boolean,
        val videoId: Long,
        val videoVideoUrl: String,
        val videoTitle: String,
        val isPlaying: Boolean = false,
    ) : FeedCollectionItem() {
        override val itemId: Long get() = previewId
        override val collectionId: Long get() = previewCollectionId
        val presetId: Long get() = previewId
        val introVideoId: Long get() = videoId
        val introVideoTitle: String get() = videoTitle
        val presetCollectionId: Long get() = previewCollectionId
        val resolution: Size get() = videoResolution

        fun withPlaying(playing: Boolean): IntroPreconfigured = copy(isPlaying = playing)
    }
}
