/*
 * Defines the Parcelable payloads the subscription screen can receive, with one sealed variant per
 * case. Every variant carries a background URL. Two variants also carry a processing result, a
 * video file, a URI and a watermark flag, and IntroPreconfigured adds intro parameters on top.
 */
package revive.app.feature.subscription.presentation.model

import android.net.Uri
import android.os.Parcelable

import java.io.File

import kotlinx.parcelize.Parcelize

import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * Because the type is sealed, a when over it can cover all three variants without an else branch.
 */
sealed interface SubscriptionScreenPayload : Parcelable {
    val backgroundUrl: String

    @Parcelize
    data class IntroPreconfigured(
        override val backgroundUrl: String,
        val addIntroParams: LanvaVelParams.AddIntro,
        val processingResult: ProcessingResult,
        val videoFile: File,
        val videoUri: Uri,
        val hasWatermark: Boolean
    ) : SubscriptionScreenPayload

    @Parcelize
    data class ProMotionWithResult(
        override val backgroundUrl: String,
        val processingResult: ProcessingResult,
        val videoFile: File,
        val videoUri: Uri,
        val hasWatermark: Boolean,
    ) : SubscriptionScreenPayload

    @Parcelize
    data class SubscriptionWithResul(override val backgroundUrl: String) : SubscriptionScreenPayload
}
