package mapper

import app.data.rpc.toCornerPoints
import media.v1.Models
import video.reface.app.data.media.model.ImageFace
import video.reface.app.data.media.model.image.ImageInfo

/**
 * Maps the backend's image record, with the faces found in it, to the app's model.
 */
object ImageInfoMapper {
    fun map(info: Models.ImageInfo): ImageInfo = ImageInfo(
        id = info.id,
        width = info.width,
        height = info.height,
        imagePath = info.imagePath,
        faces = info.facesList.map { ImageFace(it.id, it.boundingBox.toCornerPoints(), it.confidence) },
    )
}
