/*
 * Subscription status, keeping the end date as text when subscribed.
 */
package account.action

sealed interface SubscriptionState {
    data object NotSubscribed : account.action.SubscriptionState

    data class Subscribed(val subscribedTill: String) : account.action.SubscriptionState
}
