/*
 * A Coil transformation that shrinks the bitmap, copies it into a mutable ARGB_8888 bitmap and
 * runs RenderScript's intrinsic blur on it in place. For example, a 1000x800 input with
 * downscaleFactor 4 comes back blurred at 250x200.
 */
package app.bitmap

import android.content.Context
import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Blurs a loaded image: it is scaled down by [downscaleFactor] and then blurred with [radius]
 * (clamped to 1..25, the range the blur script accepts). The result keeps the smaller size.
 */
class BlurTransformation(
    private val context: Context,
    private val radius: Float,
    private val downscaleFactor: Float,
) : Transformation {

    /**
     * Coil caches results by this key, so both parameters are part of it.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$downscaleFactor"

    @Suppress("DEPRECATION")
    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // max(1, …) keeps each side at least one pixel: a 3-pixel-wide input with factor 8 rounds
        // to 0 and becomes 1. The copy is mutable, so copyTo can write into it.
        val output = Bitmap.createScaledBitmap(
            input,
            max(1, (input.width / downscaleFactor).roundToInt()),
            max(1, (input.height / downscaleFactor).roundToInt()),
            true
        ).copy(Bitmap.Config.ARGB_8888, true)
        // Destroyed in finally, even when the blur throws.
        val renderScript = RenderScript.create(context)
        try {
            val allocation = Allocation.createFromBitmap(renderScript, output)
            ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
                setRadius(radius.coerceIn(1f, 25f))
                setInput(allocation)
                // Input and output are the same allocation, so the blur writes over its source.
                forEach(allocation)
            }
            // Writes the blurred pixels back into the bitmap that is returned.
            allocation.copyTo(output)
        } finally {
            renderScript.destroy()
        }
        return output
    }
}
