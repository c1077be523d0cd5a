/*
 * Holds one detected face (an id, a bounding box as nested float lists, and a confidence) and
 * copies it to and from an Android Parcel by hand. The write order is: id, outer list size, then
 * each inner list as its size followed by its floats, then confidence. The creator must read in
 * exactly this order, or every later field is misread.
 */
package video.reface.app.data.media.model

import android.os.Parcel
import android.os.Parcelable

data class ImageFace(
    val id: String,
    val relativeBbox: List<List<Float>>,
    val confidence: Double
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            // Sizes come before elements so the reader knows how many floats to take. For example,
            // [[0.1, 0.2], [0.5, 0.6]] is written as 2, 2, 0.1, 0.2, 2, 0.5, 0.6.
            writeInt(relativeBbox.size)
            relativeBbox.forEach {
                writeInt(it.size)
                it.forEach { d ->
                    writeFloat(d)
                }
            }
            writeDouble(confidence)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageFace> {
            override fun createFromParcel(parcel: Parcel) = ImageFace(
                parcel.readString()!!,
                mutableListOf<List<Float>>().apply {
                    repeat(parcel.readInt()) {
                        add(
                            mutableListOf<Float>().apply {
                                repeat(parcel.readInt()) {
                                    add(parcel.readFloat())
                                }
                            }
                        )
                    }
                },
                parcel.readDouble()
            )

            override fun newArray(size: Int) = arrayOfNulls<ImageFace>(size)
        }
    }
}
