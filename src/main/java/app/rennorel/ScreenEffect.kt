/*
 * Declares the closed set of one-shot effects a screen emits, each also a BaseAction, so a `when`
 * over them can be exhaustive. Data classes carry navigation or display payloads and compare by
 * value.
 */
package app.rennorel

import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color
import app.feature.lanvavel.LanvaVel
import app.presentation.contract.BaseAction
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import ui.text.UiText
import java.io.File

sealed interface ScreenEffect : BaseAction {
    /**
     * Color and icon default to null, so callers may pass only the message; the icon must be a
     * drawable resource id.
     */
    data class DisplaySnackbar(
        val message: UiText,
        val backgroundColor: Color? = null,
        @DrawableRes val leadingIcon: Int? = null,
    ) : ScreenEffect

    /**
     * No field has a default, so every nullable one must still be passed, even as null.
     */
    data class NavigateToAnimate(
        val motionId: Long,
        val collectionId: Long,
        val processingResultId: String,
        val searchQuery: String?,
        val isOnboarding: Boolean,
        val shouldPopBackstack: Boolean,
        val hasWatermark: Boolean,
        val resultFile: File,
        val tools: List<LanvaVel>?,
        val originalUrl: Uri,
        val resultUrl: Uri,
        val appliedIntroParams: LanvaVelParams.AddIntro?,
        val resultPlaceholder: Uri?,
        val preconfiguredVideoId: Long?,
    ) : ScreenEffect

    data class NavigateSubscription(
        val source: SubscriptionSource,
        // Derived from the source, but stored so it takes part in equality and toString.
        val isOnboarding: Boolean = source is SubscriptionSource.Onboarding,
        val payload: SubscriptionScreenPayload?,
    ) : ScreenEffect

    /**
     * The default is computed once at construction: zero or one face gives true, two faces give
     * false. An explicit argument overrides it.
     */
    data class NavigateToQuarolia(
        val processingResult: ProcessingResult,
        val shouldPopBackstack: Boolean = processingResult.faces.size <= 1,
    ) : ScreenEffect

    data class ShowErrorDialog(val error: ReviveError) : ScreenEffect

    /**
     * A singleton with no payload, so every reference is the same instance.
     */
    object NavigateBack : ScreenEffect

    object Dismiss : ScreenEffect
}
