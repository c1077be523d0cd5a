/*
 * A sealed Parcelable parameter type, so it can travel in a Bundle. AddIntro carries an intro id,
 * a nullable collection id and an existing video Uri.
 */
package revive.app.feature.lanvavel.presentation.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface LanvaVelParams : Parcelable {

    @Parcelize
    data class AddIntro(
        val introItemId: Long,
        val introCollectionId: Long?,
        val existingVideoUrl: Uri
    ) : LanvaVelParams
}
