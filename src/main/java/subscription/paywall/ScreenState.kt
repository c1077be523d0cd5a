/*
 * Models what the paywall screen can show: a discounted single offer, one of two subscription list
 * layouts, an error, or nothing. Every state says whether the close button is shown and on which
 * Boundary it sits. The three display states take both from their constructor, Error always shows
 * the button at the given alignment, and Hidden never shows it and fixes the alignment at
 * Boundary.End.
 */
package subscription.paywall

import android.net.Uri
import app.billing6.AccessedFeature
import app.billing6.UiSubscriptionModel
import app.presentation.contract.UiState
import subscription.Boundary
import ui.text.UiText

sealed interface ScreenState : UiState {
    val closeButtonAlignment: Boundary

    val displayCloseButton: Boolean

    data class DisplaySpecialOffer(
        val subscription: UiSubscriptionModel,
        val mediaUri: Uri,
        val title: UiText,
        val subtitle: UiText?,
        val starsCount: Int,
        val features: List<String>?,
        val discountPercents: Int,
        override val displayCloseButton: Boolean,
        override val closeButtonAlignment: Boundary,
    ) : ScreenState

    /**
     * Differs from DisplaySubscriptions only in typing features as a non-null list of
     * AccessedFeature instead of a nullable list of strings.
     */
    data class DisplaySubscriptionsNew(
        val list: List<UiSubscriptionModel>,
        val backgroundUrl: String?,
        val title: String?,
        val features: List<AccessedFeature>,
        override val displayCloseButton: Boolean,
        override val closeButtonAlignment: Boundary,
    ) : ScreenState

    data class DisplaySubscriptions(
        val list: List<UiSubscriptionModel>,
        val backgroundUrl: String?,
        val title: String?,
        val features: List<String>?,
        override val displayCloseButton: Boolean,
        override val closeButtonAlignment: Boundary,
    ) : ScreenState

    data class Error(
        override val closeButtonAlignment: Boundary,
    ) : ScreenState {
        override val displayCloseButton: Boolean
            get() = true
    }

    object Hidden : ScreenState {
        override val closeButtonAlignment: Boundary
            get() = Boundary.End
        override val displayCloseButton: Boolean
            get() = false
    }
}
