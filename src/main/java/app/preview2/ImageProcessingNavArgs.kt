package app.preview2

import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

/**
 * Navigation arguments of the image processing screen.
 */
data class ImageProcessingNavArgs(
    val arguments: ImageProcessingScreenArguments,
)
