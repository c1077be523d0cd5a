/*
 * Converts a ScalableImage into the preview ImageContent form, and returns null when no image is
 * set.
 */
package app.gallery.state

import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.preview.data.model.ImageContent

fun ScalableImage.toImageContent() = imageContent?.let { image ->
    when {
        // A zoom other than 1 takes precedence, even for popular images, and carries the fitted
        // size, pan, scale and fitScale.
        scale != 1f -> ImageContent.Transformed(
            uri = image.uri,
            width = getScaledSize().width,
            height = getScaledSize().height,
            offsetX = translation.x,
            offsetY = translation.y,
            scale = scale,
            scaleFactor = fitScale,
            sizeDivider = multiplier,
        )

        // Unzoomed popular images keep their id and original size. Every other image falls back to
        // its bare uri.
        image is ImageContentUiModel.PopularContent -> ImageContent.Popular(
            imageId = image.imageId,
            imageUrl = image.uri.toString(),
            width = image.width,
            height = image.height
        )

        else -> ImageContent.AndroidUri(uri = image.uri)
    }
}
