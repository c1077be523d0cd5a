/*
 * Holds a popular image's numeric id, image id, URL and size, and parcels them by hand. The
 * companion object is itself the CREATOR. It is a separate type from
 * ImageContentUiModel.PopularContent, which has a String id and a uri.
 */
package revive.app.feature.gallery.data.model

import android.os.Parcel
import android.os.Parcelable

data class PopularContent(
    val id: Int,
    val imageId: String,
    val imageUrl: String,
    val height: Int,
    val width: Int,
) : Parcelable {
    /**
     * Height is written before width. The read side passes them to the constructor in that same
     * order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageId)
        parcel.writeString(imageUrl)
        parcel.writeInt(height)
        parcel.writeInt(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PopularContent> {
        override fun createFromParcel(parcel: Parcel): PopularContent {
            return PopularContent(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PopularContent?> {
            return arrayOfNulls(size)
        }
    }
}
