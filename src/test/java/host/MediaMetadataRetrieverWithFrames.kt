package host

import android.graphics.Bitmap
import android.graphics.Color
import java.io.File
import org.jcodec.api.FrameGrab
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.scale.ColorUtil
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * The host's media framework as Robolectric runs it, completed with what a device's decoders do:
 * a video file's frame at a time (H.264 in MP4, as the backend stand-in renders, decoded with
 * jcodec), where Robolectric answers only frames a test registered beforehand.
 */
@Implements(android.media.MediaMetadataRetriever::class)
class MediaMetadataRetrieverWithFrames : ShadowMediaMetadataRetriever() {
    private var path: String? = null

    @Implementation
    override fun setDataSource(path: String) {
        super.setDataSource(path)
        this.path = path
    }

    @Implementation
    override fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = super.getFrameAtTime(timeUs, option) ?: decode(timeUs)

    private fun decode(timeUs: Long): Bitmap? = runCatching {
        NIOUtils.readableChannel(File(path!!)).use { channel ->
            val frame = FrameGrab.createFrameGrab(channel).seekToSecondPrecise(timeUs / 1e6).nativeFrame.cropped()
            val rgb = Picture.create(frame.width, frame.height, ColorSpace.RGB)
            ColorUtil.getTransform(frame.color, ColorSpace.RGB).transform(frame, rgb)
            val data = rgb.getPlaneData(0)
            val pixels = IntArray(frame.width * frame.height) { Color.rgb(data[3 * it] + 128, data[3 * it + 1] + 128, data[3 * it + 2] + 128) }
            Bitmap.createBitmap(pixels, frame.width, frame.height, Bitmap.Config.ARGB_8888)
        }
    }.getOrNull()
}
