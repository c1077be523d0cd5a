/*
 * Pairs image content with the file it was saved to and its size.
 */
package media.saved

import java.io.File
import revive.app.feature.preview.data.model.ImageContent

data class SavedImage(         
    val imageContent: ImageContent,
    val imageFile: File,
    val width: Float,
    val height: Float,
)
