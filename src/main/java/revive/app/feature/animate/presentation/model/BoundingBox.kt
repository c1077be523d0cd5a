/*
 * Parcels a face box by hand. writeToParcel writes the two corners one after the other, and
 * CREATOR rebuilds the box by reading two points back in that same order, so the first point read
 * becomes topLeft.
 */
package revive.app.feature.animate.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A face box given by its top-left and bottom-right corners, relative (0..1) or in pixels.
 */
data class BoundingBox<T : Number>(val topLeft: Point<T>, val bottomRight: Point<T>) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        topLeft.writeToParcel(dest, flags)
        bottomRight.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoundingBox<*>> = object : Parcelable.Creator<BoundingBox<*>> {
            // The number type is not stored in the parcel, so each corner comes back cast to
            // Point<Number> and the box's type parameter is lost.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BoundingBox<*> = BoundingBox(
                Point.CREATOR.createFromParcel(parcel) as Point<Number>,
                Point.CREATOR.createFromParcel(parcel) as Point<Number>,
            )
            override fun newArray(size: Int): Array<BoundingBox<*>?> = arrayOfNulls(size)
        }
    }
}
