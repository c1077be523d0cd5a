/*
 * Wraps an ImageProcessingScreenArguments value in a one-field data class, so its equality follows
 * that value.
 */
package app.preview2

import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

data class ImageProcessingScreenNavArgs(
    val arguments: ImageProcessingScreenArguments,
)
