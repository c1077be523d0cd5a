/*
 * Wraps a SavedClip as arguments for the animate screen. Parcelling delegates entirely to
 * SavedClip. collectionId and motionId are read from savedClip.motion each time they are accessed,
 * and they throw IllegalArgumentException when motion is null.
 */
package revive.app.feature.animate.presentation.model

import android.os.Parcel
import android.os.Parcelable
import revive.app.feature.profile.domain.model.SavedClip

data class SavedClipArguments(
    val savedClip: SavedClip,
) : Parcelable, AnimateScreenArguments {

    override fun describeContents(): Int = 0

    private constructor(parcel: Parcel) : this(
        savedClip = SavedClip.CREATOR.createFromParcel(parcel),
    )

    override val collectionId: Long get() {
        return requireNotNull(savedClip.motion).motionCollectionId
    }

    override val motionId: Long get() {
        return requireNotNull(savedClip.motion).motionItemId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        savedClip.writeToParcel(parcel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SavedClipArguments> =
            object : Parcelable.Creator<SavedClipArguments> {
                override fun createFromParcel(parcel: Parcel): SavedClipArguments {
                    return SavedClipArguments(parcel)
                }

                override fun newArray(size: Int): Array<SavedClipArguments?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
