package app.upload

import java.io.File
import video.reface.app.data.media.model.image.ImageInfo

/**
 * Wrapper around an uploaded image [file] and its [imageInfo].
 */
data class UploadedContent(
    val file: File,
    val imageInfo: ImageInfo,
)
