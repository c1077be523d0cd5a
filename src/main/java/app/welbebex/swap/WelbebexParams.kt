/*
 * Carries the image and motion ids, a watermark flag, and a mask for each motion face id.
 */
package app.welbebex.swap

data class WelbebexParams(
    val imageId: String,
    val motionId: String,
    val hasWatermark: Boolean,
    val mappings: List<Mapping>,
) {
    data class Mapping(val motionFaceId: String, val mask: Mask)
}
