package app.player

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.google.android.exoplayer2.MediaItem

class PlayerState(
    val videoUrl: String,
    val placeholderUrl: String?,
    private val key: String?,
) {
    // Media id of this video, the video URL when no key is given
    val cacheKey = key ?: videoUrl
    val mediaItem = MediaItem.Builder()
        .setUri(Uri.parse(videoUrl))
        .setMediaId(cacheKey)
        .build()

    // Whether a video's first frame has rendered
    val firstFrameRendered = mutableStateOf(false)
    val ready = mutableStateOf(false)
    // Whether this video is the playing video
    val isCurrentItem = mutableStateOf(false)
    // Volume to play this video
    val volume = mutableStateOf(0f)

    /**
     * Equality uses only the constructor values. The mutable playback flags never affect it, so
     * equal states stay equal while playing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlayerState) return false

        if (videoUrl != other.videoUrl) return false
        if (placeholderUrl != other.placeholderUrl) return false
        // Compares key, not cacheKey. With key null in one state and key equal to videoUrl in
        // another, cacheKey matches but the states differ.
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = videoUrl.hashCode()
        // Null fields hash to 0, keeping hashCode consistent with equals.
        result = 31 * result + (placeholderUrl?.hashCode() ?: 0)
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PlayerState(videoUrl=$videoUrl, placeholderUrl=$placeholderUrl, _key=$key)"
    }
}
