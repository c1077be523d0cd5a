/*
 * Parcelable pair of an actor id and a preview URL, so it can be passed between Android
 * components.
 */
package revive.app.feature.home.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Actor(
    val id: String,
    val previewUrl: String,
) : Parcelable
