/*
 * Carries a processed image's id, dimensions, file path, faces, collage flag and count across
 * Android parcels. Fields are written and read by hand in one fixed order.
 */
package revive.app.feature.preview.presentation.model

import android.os.Parcel
import android.os.Parcelable

import revive.app.feature.animate.presentation.model.FaceUiModel

data class ProcessingResult(
    val id: String,
    val width: Int,
    val height: Int,
    val imagePath: String,
    val faces: List<FaceUiModel>,
    val collageStateEnabled: Boolean,
    val fantomasesUsed: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProcessingResult> {
            override fun createFromParcel(parcel: Parcel): ProcessingResult {
                // Reads must follow the order used by writeToParcel exactly: id, width, height,
                // imagePath, face count, faces, collage flag, count. A null string here throws
                // because of the `!!`.
                return ProcessingResult(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    List(parcel.readInt()) {
                        // List(n) runs this n times, and each run consumes one face record from
                        // the parcel, so a written size of 2 reads two faces.
                        FaceUiModel.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ProcessingResult?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(imagePath)
        out.writeInt(faces.size)
        faces.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (collageStateEnabled) 1 else 0)
        out.writeInt(fantomasesUsed)
    }
}
