// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp
import media.v1.Models

/** Catalogue motions as the app's `media.v1.Motion`, with their media on the stand-in's host. */
fun BackendServer.motionProto(m: Catalogue.Motion): Models.Motion =
    Models.Motion.newBuilder()
        .setId(m.id)
        .setVideoId(m.videoId)
        .setTitle(m.title)
        .setSubTitle(m.subtitle)
        .setWebpUrl(media.mediaUrl(m.preview))
        .setMp4Url(media.mediaUrl(m.video))
        .addAllPersons(m.actors.map { Models.Person.newBuilder().setPersonId(it.id).setPreviewUrl(media.mediaUrl(it.preview)).build() })
        .setAudience(if (m.pro) Models.AudienceType.AUDIENCE_TYPE_BRO else Models.AudienceType.AUDIENCE_TYPE_ALL)
        .setPublishedAt(Timestamp.newBuilder().setSeconds(m.publishedAt))
        .setStatistics(Models.MotionStatistics.newBuilder().setSwapCount(m.swapCount))
        .build()

fun BackendServer.introVideoProto(v: Catalogue.IntroVideo): Models.IntroVideo =
    Models.IntroVideo.newBuilder()
        .setId(v.id)
        .setUrl(media.mediaUrl(v.video))
        .setPreviewUrl(media.mediaUrl(v.preview))
        .setTitle(v.title)
        .setResolution(Models.Resolution.newBuilder().setWidth(v.width).setHeight(v.height))
        .setAudience(Models.AudienceType.AUDIENCE_TYPE_ALL)
        .setAnalyticType("intro")
        .build()

/** One page of [items] from the offset in [cursor]; the next cursor is empty after the last page. */
class Page<T>(val items: List<T>, val next: String)

fun <T> List<T>.page(cursor: String?, limit: Int, defaultLimit: Int = 20): Page<T> {
    val from = cursor?.toIntOrNull()?.coerceIn(0, size) ?: 0
    val to = (from + (if (limit > 0) limit else defaultLimit)).coerceAtMost(size)
    return Page(subList(from, to), if (to < size) to.toString() else "")
}

fun ByteString.cursorText(): String? = toStringUtf8().takeIf { it.isNotEmpty() }

fun String.cursorBytes(): ByteString = ByteString.copyFromUtf8(this)
