package datasource

import model.ImageParams
import video.reface.app.data.media.model.audio.AudioInfo
import video.reface.app.data.media.model.image.ImageInfo

/**
 * Registers uploaded images and audio with the backend and finds images it already knows.
 */
interface MediaDataSource {
    suspend fun addAudio(audioUrl: String): AudioInfo

    suspend fun addImage(request: ImageParams): ImageInfo

    suspend fun findImage(hash: String, size: Long): ImageInfo
}
