/*
 * Defines the closed set of intro content shapes, so a when over IntroItem can cover every variant
 * without an else branch. Each variant carries its collectionId, and IntroPreconfigured nests a
 * full IntroVideo and Motion beside its own video fields.
 */
package app.intro.model

import app.audience.Audience
import app.data.entity.Occasion
import java.time.ZonedDateTime

sealed class IntroItem {
    data class Cover(
        val id: Long,
        val collectionId: Long,
        val title: String,
        val subtitle: String?,
        val previewUrl: String,
        val audience: Audience,
    ) : IntroItem()

    data class IntroVideo(
        val id: Long,
        val url: String,
        val resolution: Resolution,
        val audience: Audience,
        val previewUrl: String,
        val title: String,
        val analyticsType: String,
        val collectionId: Long,
    ) : IntroItem()

    /**
     * When toMotion builds a Motion, count and effect come from the remote statistics and effect
     * fields. When toIntroPreconfigured builds one from stored data, they are fixed to zero and
     * UNSPECIFIED.
     */
    data class Motion(
        val id: Long,
        val collectionId: Long,
        val title: String,
        val subtitle: String,
        val previewUrl: String,
        val videoUrl: String,
        val actors: List<MotionActor>,
        val isPro: Boolean,
        val publishedAt: ZonedDateTime,
        val videoId: String,
        val count: Long,
        val effect: Occasion,
    ) : IntroItem()

    data class IntroPreconfigured(
        val id: Long,
        val videoUrl: String,
        val resolution: Resolution,
        val previewUrl: String,
        val introVideo: IntroVideo,
        val motion: Motion,
        val audience: Audience,
        val analyticsType: String,
        val collectionId: Long,
    ) : IntroItem()

}
