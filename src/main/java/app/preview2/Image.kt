/*
 * Holds an image location as a Uri, with its width and height as floats.
 */
package app.preview2

import android.net.Uri
import androidx.core.net.toUri
import revive.app.feature.preview.presentation.model.ProcessingResult

data class Image(
    val path: Uri,
    val width: Float,
    val height: Float,
) {
    /**
     * Parses imagePath into a Uri with toUri and converts the width and height to Float.
     */
    constructor(processingResult: ProcessingResult) : this(
        path = processingResult.imagePath.toUri(),
        width = processingResult.width.toFloat(),
        height = processingResult.height.toFloat(),
    )
}
