/*
 * One-off effects the paywall emits: dismissal, a failed URL open carrying its cause, restore and
 * refresh requests, and a chosen subscription.
 */
package subscription.paywall

import app.billing6.UiSubscriptionModel
import app.presentation.contract.UiEvent

sealed interface SubscriptionEffect : UiEvent {
    object Dismissed : SubscriptionEffect
    data class CantOpenUrl(
        val throwable: Throwable,
    ) : SubscriptionEffect

    object Restore : SubscriptionEffect
    object Refresh : SubscriptionEffect
    class SubscriptionSelected(
        val subscription: UiSubscriptionModel,
    ) : SubscriptionEffect
}
