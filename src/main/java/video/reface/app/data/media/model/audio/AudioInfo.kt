/*
 * Holds an audio item's id and file path, and writes both to a Parcel as two strings that the
 * creator reads back in the same order.
 */
package video.reface.app.data.media.model.audio

import android.os.Parcel
import android.os.Parcelable

data class AudioInfo(
    val id: String,
    val path: String
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(path)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioInfo> = object : Parcelable.Creator<AudioInfo> {
            override fun createFromParcel(source: Parcel): AudioInfo {
                return AudioInfo(
                    id = source.readString()!!,
                    path = source.readString()!!
                )
            }

            override fun newArray(size: Int): Array<AudioInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
