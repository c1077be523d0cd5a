// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import java.awt.Color
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import org.jcodec.api.FrameGrab
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.scale.ColorUtil

/**
 * The backend stand-in's renderer, in place of face detection and animation: one face box per
 * region of the picture that stands out from its border; a short H.264 video
 * that slowly zooms into that box of the uploaded photo; and videos joined one after the other.
 */
object Renderer {
    /** A face box with corners relative to the picture's size (0..1). */
    data class Box(val left: Float, val top: Float, val right: Float, val bottom: Float)

    fun read(file: File): BufferedImage? = runCatching { ImageIO.read(file) }.getOrNull()

    /**
     * One box per separate region of the photo that stands out from its border, in reading order;
     * none when nothing does, or for anything that is not a picture.
     */
    fun faces(image: BufferedImage?): List<Box> {
        if (image == null) return emptyList()
        val step = max(1, max(image.width, image.height) / 64)
        val xs = (0 until image.width step step).toList()
        val ys = (0 until image.height step step).toList()
        val border = xs.flatMap { listOf(luma(image, it, 0), luma(image, it, image.height - 1)) } +
            ys.flatMap { listOf(luma(image, 0, it), luma(image, image.width - 1, it)) }
        val background = border.average()
        val standsOut = Array(ys.size) { j -> BooleanArray(xs.size) { i -> abs(luma(image, xs[i], ys[j]) - background) > 24 } }
        // Regions: sample points that stand out, joined to their eight neighbours; specks of less
        // than 1% of the points (noise) are no figure.
        val regions = mutableListOf<List<Pair<Int, Int>>>()
        for (j in ys.indices) for (i in xs.indices) {
            if (!standsOut[j][i]) continue
            standsOut[j][i] = false
            val region = mutableListOf(i to j)
            var next = 0
            while (next < region.size) {
                val (x, y) = region[next++]
                for (ny in y - 1..y + 1) for (nx in x - 1..x + 1) {
                    if (ny in ys.indices && nx in xs.indices && standsOut[ny][nx]) {
                        standsOut[ny][nx] = false
                        region += nx to ny
                    }
                }
            }
            if (region.size * 100 >= xs.size * ys.size) regions += region
        }
        return regions.map { region ->
            val minX = xs[region.minOf { it.first }]; val maxX = xs[region.maxOf { it.first }]
            val minY = ys[region.minOf { it.second }]; val maxY = ys[region.maxOf { it.second }]
            // The face sits in the upper middle of the region: a square of 60% of its width.
            val side = min((maxX - minX + 1) * 0.6f, (maxY - minY + 1).toFloat())
            val cx = (minX + maxX) / 2f
            val top = minY + (maxY - minY + 1) * 0.08f
            Box(
                ((cx - side / 2) / image.width).coerceIn(0f, 1f),
                (top / image.height).coerceIn(0f, 1f),
                ((cx + side / 2) / image.width).coerceIn(0f, 1f),
                ((top + side) / image.height).coerceIn(0f, 1f),
            )
        }
    }

    /**
     * The face box around two eyes given relative to a picture of [width] x [height]: a square
     * twice as wide as the eyes are apart, the eyes in its upper half.
     */
    fun faceAround(leftX: Float, leftY: Float, rightX: Float, rightY: Float, width: Int, height: Int): Box {
        val cx = (leftX + rightX) / 2 * width
        val cy = (leftY + rightY) / 2 * height
        val side = 2 * hypot((rightX - leftX) * width, (rightY - leftY) * height)
        return Box(
            ((cx - side / 2) / width).coerceIn(0f, 1f),
            ((cy - side * 0.4f) / height).coerceIn(0f, 1f),
            ((cx + side / 2) / width).coerceIn(0f, 1f),
            ((cy + side * 0.6f) / height).coerceIn(0f, 1f),
        )
    }

    /**
     * A short MP4 (H.264, 12 fps) made from the photo: 18 frames zooming from the whole picture
     * towards the face box. Null when the photo can't be decoded.
     */
    fun animate(image: BufferedImage?, out: File, box: Box? = faces(image).firstOrNull(), watermark: Boolean = false): File? {
        if (image == null || box == null) return null
        val size = 160
        val encoder = SequenceEncoder.createSequenceEncoder(out, 12)
        val frames = 18
        for (i in 0 until frames) {
            val t = i / (frames - 1f) * 0.5f
            val x0 = box.left * image.width * t
            val y0 = box.top * image.height * t
            val x1 = image.width - (image.width - box.right * image.width) * t
            val y1 = image.height - (image.height - box.bottom * image.height) * t
            encoder.encodeNativeFrame(toPicture(crop(image, x0, y0, x1, y1, size).also { if (watermark) mark(it) }))
        }
        encoder.finish()
        return out
    }

    /** The frames of [videos] one after the other, at the first one's size; null if one can't be read. */
    fun join(videos: List<File>, out: File, watermark: Boolean = false): File? {
        val encoder = SequenceEncoder.createSequenceEncoder(out, 12)
        var width = 0
        var height = 0
        for (video in videos) {
            val grab = runCatching { FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)) }.getOrNull() ?: return null
            while (true) {
                val frame = grab.nativeFrame ?: break
                val rgb = Picture.create(frame.width, frame.height, ColorSpace.RGB)
                ColorUtil.getTransform(frame.color, ColorSpace.RGB).transform(frame, rgb)
                val image = toImage(rgb)
                if (width == 0) { width = image.width; height = image.height }
                val scaled = crop(image, 0f, 0f, image.width.toFloat(), image.height.toFloat(), width, height)
                encoder.encodeNativeFrame(toPicture(scaled.also { if (watermark) mark(it) }))
            }
        }
        encoder.finish()
        return out.takeIf { width > 0 }
    }

    /** The watermark: a light band across the lower right corner. */
    private fun mark(frame: BufferedImage) {
        val g = frame.createGraphics()
        g.color = Color(255, 255, 255, 170)
        g.fillRect(frame.width * 3 / 5, frame.height * 7 / 8, frame.width * 3 / 8, frame.height / 14)
        g.dispose()
    }

    private fun toImage(rgb: Picture): BufferedImage {
        val image = BufferedImage(rgb.width, rgb.height, BufferedImage.TYPE_INT_RGB)
        val data = rgb.getPlaneData(0)
        var i = 0
        for (y in 0 until rgb.height) for (x in 0 until rgb.width) {
            val r = data[i++] + 128; val g = data[i++] + 128; val b = data[i++] + 128
            image.setRGB(x, y, (r shl 16) or (g shl 8) or b)
        }
        return image
    }

    private fun crop(image: BufferedImage, x0: Float, y0: Float, x1: Float, y1: Float, width: Int, height: Int = width): BufferedImage {
        val frame = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = frame.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR)
        g.drawImage(image, 0, 0, width, height, x0.toInt(), y0.toInt(), max(x0.toInt() + 1, x1.toInt()), max(y0.toInt() + 1, y1.toInt()), null)
        g.dispose()
        return frame
    }

    private fun toPicture(frame: BufferedImage): Picture {
        val data = ByteArray(frame.width * frame.height * 3)
        var i = 0
        for (y in 0 until frame.height) for (x in 0 until frame.width) {
            val rgb = frame.getRGB(x, y)
            data[i++] = (((rgb shr 16) and 0xff) - 128).toByte()
            data[i++] = (((rgb shr 8) and 0xff) - 128).toByte()
            data[i++] = ((rgb and 0xff) - 128).toByte()
        }
        return Picture.createPicture(frame.width, frame.height, arrayOf(data), ColorSpace.RGB)
    }

    private fun luma(image: BufferedImage, x: Int, y: Int): Double {
        val rgb = image.getRGB(x, y)
        return 0.299 * ((rgb shr 16) and 0xff) + 0.587 * ((rgb shr 8) and 0xff) + 0.114 * (rgb and 0xff)
    }
}
