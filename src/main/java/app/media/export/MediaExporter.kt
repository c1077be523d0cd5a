/*
 * Suspending contract that yields an ImageProcessingResult from a file, or wraps one in Result
 * when built from dimensions and two strings.
 */
package app.media.export

import java.io.File
import revive.app.feature.animate.data.model.ImageProcessingResult

interface MediaExporter {

    suspend fun saveToFile(
        file: File
    ): ImageProcessingResult

    suspend fun addPopularImage(
        width: Int,
        height: Int,
        source: String,
        target: String
    ): Result<ImageProcessingResult>

}
