package revive.app.feature.animate.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Whether a detected face takes part in the animation, and if so in which place ([index], from 0).
 */
sealed interface ActorOrder : Parcelable {
    @Parcelize
    data object None : ActorOrder

    @Parcelize
    data class Selected(val index: Int) : ActorOrder
}
