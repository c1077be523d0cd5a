/*
 * Describes an image by id, size, file path and detected faces, and copies it to and from a Parcel
 * by hand. The id, width, height and path are written first. Then come the face count and each
 * face in ImageFace's own layout. The creator reads in the same order and hands each face to
 * ImageFace.CREATOR. Changing ImageFace's parcel layout therefore changes this layout too.
 */
package video.reface.app.data.media.model.image

import android.os.Parcel
import android.os.Parcelable

import video.reface.app.data.media.model.ImageFace

data class ImageInfo(
    val id: String,
    val width: Int,
    val height: Int,
    val imagePath: String,
    val faces: List<ImageFace>
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeInt(width)
            writeInt(height)
            writeString(imagePath)
            // The count tells the reader how many faces follow; an empty list writes just 0 and
            // nothing after it.
            writeInt(faces.size)
            faces.forEach { it.writeToParcel(this, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = object : Parcelable.Creator<ImageInfo> {
            override fun createFromParcel(source: Parcel): ImageInfo {
                val id = source.readString()!!
                val width = source.readInt()
                val height = source.readInt()
                val imagePath = source.readString()!!
                val faces = mutableListOf<ImageFace>()
                // Faces are read one after another from the current parcel position, so each
                // ImageFace read must consume exactly what its writer produced.
                repeat(source.readInt()) { faces.add(ImageFace.CREATOR.createFromParcel(source)) }
                return ImageInfo(
                    id = id,
                    width = width,
                    height = height,
                    imagePath = imagePath,
                    faces = faces
                )
            }

            override fun newArray(size: Int): Array<ImageInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
