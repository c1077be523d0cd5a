/*
 * Describes one detected face on screen: a relative box with Float coordinates, a pixel box with
 * Int coordinates, lock and tooltip flags, a network source and a rotation. The model crosses
 * process or state boundaries as a Parcelable, so writeToParcel and the private Parcel constructor
 * must keep the same field order. getPaddingValues turns box edges that sit exactly at 0 or 1 into
 * 8 dp insets. BoxOverlap checks a list of faces for any pair whose pixel boxes intersect.
 */
package revive.app.feature.animate.presentation.model

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp
import animate.NetworkMode

data class FaceUiModel(
    val id: String,
    val actorOrder: ActorOrder,
    val relativeBBox: BoundingBox<Float>,
    val absoluteBBox: BoundingBox<Int>,
    val isLocked: Boolean,
    val showTooltip: Boolean,
    val source: NetworkMode,
    val rotation: Float,
) : Parcelable {

    /**
     * Convenience constructor that always creates an unlocked face, with isLocked set to false.
     */
    constructor(
        id: String,
        actorOrder: ActorOrder,
        relativeBBox: BoundingBox<Float>,
        absoluteBBox: BoundingBox<Int>,
        showTooltip: Boolean,
        source: NetworkMode,
        rotation: Float,
    ) : this(id, actorOrder, relativeBBox, absoluteBBox, false, showTooltip, source, rotation)

    /**
     * Reads id, actorOrder, the relative box, the absolute box, two ints as booleans, the source
     * name and rotation, the same order writeToParcel uses. The casts to BoundingBox<Float> and
     * <Int> are unchecked, so a reordered write would fail later rather than here.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(FaceUiModel::class.java.classLoader)!!,
        BoundingBox.CREATOR.createFromParcel(parcel) as BoundingBox<Float>,
        BoundingBox.CREATOR.createFromParcel(parcel) as BoundingBox<Int>,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        NetworkMode.valueOf(parcel.readString()!!),
        parcel.readFloat(),
    )

    /**
     * Uses exact float equality, so only an edge at exactly 0f or 1f gets 8 dp. For example,
     * topLeft.x = 0f gives start = 8 dp, while 0.001f gives 0 dp.
     */
    fun getPaddingValues(): PaddingValues {
        return PaddingValues(
            start = (if (relativeBBox.topLeft.x == 0f) 8f else 0f).dp,
            top = (if (relativeBBox.topLeft.y == 0f) 8f else 0f).dp,
            end = (if (relativeBBox.bottomRight.x == 1f) 8f else 0f).dp,
            bottom = (if (relativeBBox.bottomRight.y == 1f) 8f else 0f).dp,
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeParcelable(actorOrder, flags)
        relativeBBox.writeToParcel(parcel, flags)
        absoluteBBox.writeToParcel(parcel, flags)
        parcel.writeInt(if (isLocked) 1 else 0)
        parcel.writeInt(if (showTooltip) 1 else 0)
        // The enum is stored by name and read back with valueOf, which throws
        // IllegalArgumentException if a stored name no longer matches a constant.
        parcel.writeString(source.name)
        parcel.writeFloat(rotation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaceUiModel> = object : Parcelable.Creator<FaceUiModel> {
            override fun createFromParcel(parcel: Parcel): FaceUiModel = FaceUiModel(parcel)
            override fun newArray(size: Int): Array<FaceUiModel?> = arrayOfNulls(size)
        }
    }

    object BoxOverlap {
        /**
         * Compares each unordered pair once, from i to j > i, and returns true on the first
         * intersecting pair. A list with fewer than two faces returns false. Rect.intersect needs
         * a non-empty overlap, so (0,0,10,10) and (10,0,20,10), which only share an edge, count as
         * no overlap.
         */
        fun hasOverlap(faceUiModelList: ArrayList<FaceUiModel>): Boolean {
            if (faceUiModelList.size > 1) {
                for (i in 0 until faceUiModelList.size) {
                    for (j in i + 1 until faceUiModelList.size) {
                        if (i != j &&
                            faceUiModelList[i].absoluteBBox.toRect()
                                .intersect(faceUiModelList[j].absoluteBBox.toRect())
                        ) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        private fun BoundingBox<Int>.toRect(): Rect {
            return Rect(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y)
        }
    }
}
