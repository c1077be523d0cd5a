/*
 * Produces an ImageProcessingResult by one of two paths: uploading a local file, or mapping
 * ImageInfo that is already known. Both paths first call the network checker's assertConnected.
 */
package imageprocessing

import java.io.File
import media.upload.ImageUploadDataSource
import network.NetworkChecker
import revive.app.feature.animate.data.model.ImageProcessingResult
import video.reface.app.data.media.model.image.ImageInfo

class FaceAnalyzeDataSourceImpl(
    private val imageUploadDataSource: ImageUploadDataSource,
    private val networkChecker: NetworkChecker
) : FaceAnalyzeDataSource {

    override suspend fun process(file: File): ImageProcessingResult {
        // This runs before the upload, so the upload is only reached after the connectivity check.
        networkChecker.assertConnected()
        val uploadedContent = imageUploadDataSource.upload(file = file)
        // The image path comes from the file returned by the upload, while id, size and faces come
        // from its imageInfo.
        val uploadedFile = uploadedContent.file
        val imageInfo = uploadedContent.imageInfo
        return ImageProcessingResult(
            id = imageInfo.id,
            width = imageInfo.width,
            height = imageInfo.height,
            imagePath = uploadedFile.absolutePath,
            imageFaces = imageInfo.faces
        )
    }

    override fun toProcessingResult(info: ImageInfo): ImageProcessingResult {
        // The check runs here too, even though this method makes no network call itself.
        networkChecker.assertConnected()
        return ImageProcessingResult(
            id = info.id,
            width = info.width,
            height = info.height,
            imagePath = info.imagePath,
            imageFaces = info.faces
        )
    }
}
