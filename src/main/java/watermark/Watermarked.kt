/*
 * Models two kinds of watermark-flagged item, each holding an image id, a motion id and face
 * mappings.
 */
package watermark

import app.data.entity.Occasion

sealed interface Watermarked {
    val hasWatermark: Boolean

    /**
     * Unlike Welbebex, motionId may be null, and an optional Occasion effect is carried.
     */
    data class Reenactment(
        val imageId: String,
        val motionId: String?,
        val effect: Occasion?,
        val mappings: List<face.Reenactment>,
        override val hasWatermark: Boolean
    ): Watermarked

    data class Welbebex(
        val imageId: String,
        val motionId: String,
        val mappings: List<face.Welbebex>,
        override val hasWatermark: Boolean
    ): Watermarked
}
