/*
 * Defines how an image file, or image info already known, becomes an ImageProcessingResult.
 */
package imageprocessing

import java.io.File
import revive.app.feature.animate.data.model.ImageProcessingResult
import video.reface.app.data.media.model.image.ImageInfo

interface FaceAnalyzeDataSource {
    suspend fun process(file: File): ImageProcessingResult
    fun toProcessingResult(info: ImageInfo): ImageProcessingResult
}
