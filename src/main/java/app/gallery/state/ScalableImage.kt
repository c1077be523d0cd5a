/*
 * Keeps one image's zoom, pan and selection state, and fits the image into a box fitWidth tall and
 * fitWidth / multiplier wide.
 */
package app.gallery.state

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt
import revive.app.feature.gallery.data.model.ImageContentUiModel

data class ScalableImage(
    val imageContent: ImageContentUiModel?,
    val multiplier: Int,
    val fitWidth: Int,
    val scale: Float = 1f,
    val translation: Offset = Offset.Zero,
    val isExpanded: Boolean = false,
    val isSelected: Boolean = true
) {
    /**
     * Larger over smaller of fitted width × multiplier and fitted height, so it is at least 1. A
     * null image gives 0/0, which is NaN.
     */
    val fitScale get() = getScaledSize().let { (width, height) ->
        if (width * multiplier > height) width * multiplier.toFloat() / height else height.toFloat() / (width * multiplier.toFloat())
    }

    fun getScaledSize(): IntSize {

        val image = imageContent ?: return IntSize.Zero

        val fitWidth = fitWidth.toFloat()

        val scaleToFitHeight = fitWidth / image.height
        val scaleToFitWidth = fitWidth / image.width / multiplier
        // The smaller factor wins. With fitWidth 1000, multiplier 2 and an 800×400 image, the
        // scale is 0.625, giving 500×250.
        val scale = scaleToFitHeight.coerceAtMost(scaleToFitWidth)

        return IntSize(
            width = (image.width * scale).roundToInt(),
            height = (image.height * scale).roundToInt(),
        )
    }
}
