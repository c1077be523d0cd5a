/*
 * Lets a saved clip, whose id and motion are optional, travel through an Android Parcel. Each
 * nullable field is encoded as a 0/1 presence int, followed by the value only when it is present.
 */
package revive.app.feature.profile.domain.model

import android.os.Parcel
import android.os.Parcelable

import revive.app.feature.home.domain.model.FeedCollectionItem

data class SavedClip(
    val id: Long?,
    val videoUrl: String,
    val height: Int,
    val width: Int,
    val motion: FeedCollectionItem.Motion?,
    val createdAt: Long,
    val isMuted: Boolean = false,
    val isPlaying: Boolean = true
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SavedClip> {
            override fun createFromParcel(parcel: Parcel): SavedClip {
                // Field order mirrors writeToParcel. For a null id the reader sees 0 and reads no
                // long, so the next read is videoUrl.
                return SavedClip(
                    parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt().let { if (it == 0) null else kotlinx.parcelize.parcelableCreator<FeedCollectionItem.Motion>().createFromParcel(parcel) },
                    parcel.readLong(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<out SavedClip?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // The presence flag lets createFromParcel tell null apart from a real id, because a
            // bare long has no null value.
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeLong(id)
            }
            writeString(videoUrl)
            writeInt(height)
            writeInt(width)
            if (motion == null) writeInt(0) else {
                writeInt(1)
                motion.writeToParcel(out, flags)
            }
            writeLong(createdAt)
            // Booleans travel as ints, 1 for true and 0 for false. The reader treats any nonzero
            // value as true.
            writeInt(if (isMuted) 1 else 0)
            writeInt(if (isPlaying) 1 else 0)
        }
    }
}
