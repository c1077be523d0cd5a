/*
 * Turns images into ProcessingResult values through a face-analysis source. A local file goes
 * straight to that source. A remote image first has its bounding boxes fetched from the embedding
 * source on the io dispatcher, then is wrapped with its size and face id before conversion.
 */
package app.imageprocessing

import app.coroutines.AppDispatchers
import app.embedding.EmbeddingGrpcDataSource
import imageprocessing.FaceAnalyzeDataSource
import revive.app.feature.animate.data.model.ImageProcessingResult as ProcessingResult
import revive.app.feature.core.data.model.error.toReviveError
import video.reface.app.data.media.model.image.ImageInfo
import java.io.File
import kotlinx.coroutines.withContext

class ImageProcessingRepositoryImpl(
    private val faceAnalyzeDataSource: FaceAnalyzeDataSource,
    private val embeddingDataSource: EmbeddingGrpcDataSource,
    private val dispatchers: AppDispatchers,
) : app.media.export.MediaExporter {

    /**
     * Runs on the caller's dispatcher and lets any exception propagate, unlike addPopularImage.
     */
    override suspend fun saveToFile(source: File): ProcessingResult =
        faceAnalyzeDataSource.process(source)

    override suspend fun addPopularImage(
        width: Int,
        height: Int,
        imageUrl: String,
        faceId: String,
    ): Result<ProcessingResult> = withContext(dispatchers.io) {
        // Any throw from either call is caught here and returned as a failure converted by
        // toReviveError.
        return@withContext runCatching {
            val boundingBoxes = embeddingDataSource.getImageBBox(
                imageUrl,
            )

            val imageInfo = ImageInfo(
                imageUrl,
                width,
                height,
                faceId,
                boundingBoxes
            )

            faceAnalyzeDataSource.toProcessingResult(
                imageInfo,
            )
        }.fold(
            onSuccess = { Result.success(it) },
            onFailure = { Result.failure(it.toReviveError()) },
        )
    }
}
