/*
 * Holds a point with numeric coordinates of type T. Each coordinate is parcelled with
 * writeSerializable, so the boxed number type, such as Integer or Float, survives the round trip
 * through CREATOR. Equality compares the boxed coordinates, so Point(1, 2) does not equal
 * Point(1L, 2).
 */
package revive.app.feature.animate.presentation.model

import android.os.Parcel
import android.os.Parcelable

class Point<T : Number>(val x: T, val y: T) : Parcelable {

    override fun describeContents(): Int = 0

    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readSerializable() as T,
        parcel.readSerializable() as T,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(x)
        dest.writeSerializable(y)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Point<*>> = object : Parcelable.Creator<Point<*>> {
            override fun createFromParcel(parcel: Parcel): Point<*> = Point<Number>(parcel)
            override fun newArray(size: Int): Array<Point<*>?> = arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Point<*>) return false

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Point(x=$x, y=$y)"
    }
}
