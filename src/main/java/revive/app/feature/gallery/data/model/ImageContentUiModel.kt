/*
 * Models a gallery image as one of two Parcelable variants, user content or popular content, which
 * share a uri, a size, a selection flag, a source and an id. Each variant writes its fields by
 * hand, and its CREATOR must read them in exactly the same order and with the same types. If the
 * two orders drift apart, fields are read into the wrong slots or the read throws.
 */
package revive.app.feature.gallery.data.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import media.source.PhotoSource

sealed interface ImageContentUiModel : Parcelable {
    val uri: Uri
    val width: Int
    val height: Int
    val isSelected: Boolean
    val source: PhotoSource
    val id: String

    data class UserContent(
        override val uri: Uri,
        override val width: Int,
        override val height: Int,
        override val isSelected: Boolean,
        override val source: PhotoSource,
        override val id: String,
    ) : ImageContentUiModel {

        constructor(
            uri: Uri,
            width: Int,
            height: Int,
            isSelected: Boolean,
            type: PhotoSource
        ) : this(uri, width, height, isSelected, type, "${type.value}:$uri")

        /**
         * Fields are written in this order: uri, width, height, isSelected, source name, id.
         * createFromParcel reads them back in the same order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(uri, flags)
            parcel.writeInt(width)
            parcel.writeInt(height)
            // The Boolean is stored as 1 or 0. On reading, any nonzero int counts as true.
            parcel.writeInt(if (isSelected) 1 else 0)
            // The enum is stored by its constant name. On reading, PhotoSource.valueOf throws
            // IllegalArgumentException if that name no longer exists.
            parcel.writeString(source.name)
            parcel.writeString(id)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<UserContent> {
                // Each !! throws NullPointerException if the parcel holds a null for the uri or
                // for either string.
                override fun createFromParcel(parcel: Parcel) = UserContent(
                    parcel.readParcelable<Uri>(
                        UserContent::class.java.classLoader
                    )!!, parcel.readInt(), parcel.readInt(), parcel.readInt() != 0,
                    PhotoSource.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )

                override fun newArray(size: Int): Array<UserContent?> = arrayOfNulls(size)
            }

            @JvmStatic
            fun UserContent.withSelected(isSelected: Boolean) = UserContent(
                uri = this.uri,
                width = this.width,
                height = this.height,
                isSelected = isSelected,
                source = this.source,
                id = this.id
            )
        }
    }

    /**
     * The field order here differs from UserContent. id comes first, and width and height come
     * last.
     */
    data class PopularContent(
        override val id: String,
        override val uri: Uri,
        override val isSelected: Boolean,
        override val source: PhotoSource,
        val imageId: String,
        override val width: Int,
        override val height: Int,
    ) : ImageContentUiModel {

        /**
         * Fields are written in this order: id, uri, isSelected, source name, imageId, width,
         * height. The CREATOR must follow it exactly.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeParcelable(uri, flags)
            parcel.writeInt(if (isSelected) 1 else 0)
            parcel.writeString(source.name)
            parcel.writeString(imageId)
            parcel.writeInt(width)
            parcel.writeInt(height)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<PopularContent> {
                override fun createFromParcel(parcel: Parcel): PopularContent {
                    // The arguments are passed by position, in the constructor's declaration
                    // order, which is the order in which writeToParcel writes them.
                    return PopularContent(
                        parcel.readString()!!,
                        parcel.readParcelable<Uri>(PopularContent::class.java.classLoader)!!,
                        parcel.readInt() != 0,
                        PhotoSource.valueOf(parcel.readString()!!),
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
    }
}
