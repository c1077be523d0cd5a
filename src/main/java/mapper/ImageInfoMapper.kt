package mapper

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
        faces = info.facesList.map {
            // Two corners, top-left then bottom-right, each as [x, y].
            val box = it.bboxList
            ImageFace(it.id, listOf(listOf(box[0], box[1]), listOf(box[2], box[3])), it.confidence)
        },
    )
}
