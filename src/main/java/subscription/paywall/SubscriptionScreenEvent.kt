/*
 * Actions sent to the paywall screen: dismiss, close with a SubscriptionResult, retry, and a
 * payment success carrying the sku and an optional screen payload.
 */
package subscription.paywall

import app.presentation.contract.BaseAction
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

sealed interface SubscriptionScreenEvent : BaseAction {
    object Dismiss : SubscriptionScreenEvent
    data class Close(val result: SubscriptionResult) : SubscriptionScreenEvent
    object Retry : SubscriptionScreenEvent
    data class PaymentSuccess(
        val sku: String,
        val subscriptionPayload: SubscriptionScreenPayload?,
    ) : SubscriptionScreenEvent
}
