package app.embedding

import video.reface.app.data.media.model.ImageFace

/**
 * Finds the faces in an uploaded image.
 */
interface EmbeddingDataSource {
    suspend fun getImageBBox(imageId: String): List<ImageFace>
}
