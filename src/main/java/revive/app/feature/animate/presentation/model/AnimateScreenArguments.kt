package revive.app.feature.animate.presentation.model

import android.os.Parcelable

/**
 * What the animate screen shows: a fresh processing result or a clip saved in the profile.
 */
sealed interface AnimateScreenArguments : Parcelable {
    val collectionId: Long

    val motionId: Long
}
