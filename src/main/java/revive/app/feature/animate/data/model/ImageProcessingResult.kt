/*
 * Parcelable result of image processing: the image's ID, size, file path and detected faces.
 * writeToParcel and ParcelCreator must agree on field order, and the faces are written as a count
 * followed by each face.
 */
package revive.app.feature.animate.data.model

import android.os.Parcel
import android.os.Parcelable
import video.reface.app.data.media.model.ImageFace

data class ImageProcessingResult(
    val id: String,
    val width: Int,
    val height: Int,
    val imagePath: String,
    val imageFaces: List<ImageFace>
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel exactly. Any mismatch shifts
     * every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(imagePath)
        // The face count is written first so the reader knows how many parcelables follow. An
        // empty list writes just 0.
        out.writeInt(imageFaces.size)
        for (i in imageFaces) {
            out.writeParcelable(i, flags)
        }
    }

    class ParcelCreator : Parcelable.Creator<ImageProcessingResult> {
        override fun createFromParcel(parcel: Parcel): ImageProcessingResult {
            // The non-null assertion throws if the parcel holds a null where the ID was expected.
            val id = parcel.readString()!!
            val width = parcel.readInt()
            val height = parcel.readInt()
            val imagePath = parcel.readString()!!
            val faces = parcel.readInt()
            val imageFaces = mutableListOf<ImageFace>()
            for (i in 0 until faces) {
                // This class's loader is passed so ImageFace can be found when unparcelling in
                // another context.
                val readParcelable = parcel.readParcelable<ImageFace>(ImageProcessingResult::class.java.classLoader)!!
                imageFaces.add(readParcelable)
            }

            return ImageProcessingResult(
                id,
                width,
                height,
                imagePath,
                imageFaces
            )
        }

        override fun newArray(size: Int): Array<ImageProcessingResult?> {
            return Array(size) { null }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcel looks for
         * the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ImageProcessingResult> = ParcelCreator()
    }
}
