/*
 * Carries the paywall outcome back to the caller as a Parcelable: whether the user subscribed, the
 * source string and an optional payload. The values are written by hand, so createFromParcel must
 * read them in the same order writeToParcel writes them.
 */
package revive.app.feature.subscription.presentation

import android.os.Parcel
import android.os.Parcelable
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

data class SubscriptionResult(
    val didUserSubscribe: Boolean,
    val source: String,
    val payload: SubscriptionScreenPayload?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The Boolean is stored as 1 or 0 and read back as true for any nonzero value.
        writeInt(if (didUserSubscribe) 1 else 0)
        writeString(source)
        // A null payload is written and read back as null.
        writeParcelable(payload, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionResult> = object : Parcelable.Creator<SubscriptionResult> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                SubscriptionResult(
                    didUserSubscribe = readInt() != 0,
                    source = readString()!!,
                    payload = readParcelable(SubscriptionResult::class.java.classLoader),
                )
            }

            // Array slots start as null.
            override fun newArray(size: Int): Array<out SubscriptionResult?> = arrayOfNulls(size)
        }
    }
}
