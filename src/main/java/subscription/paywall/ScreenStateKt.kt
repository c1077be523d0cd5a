/*
 * Gives the subscriptions a state offers: list states return their list, a special offer a
 * one-item list, and Error or Hidden null.
 */
package subscription.paywall

import app.billing6.UiSubscriptionModel

internal fun ScreenState.subscriptionsOf(): List<UiSubscriptionModel>? = when (this) {
    is ScreenState.DisplaySubscriptions -> list
    is ScreenState.DisplaySpecialOffer -> listOf(subscription)
    is ScreenState.DisplaySubscriptionsNew -> list
    is ScreenState.Error,
    is ScreenState.Hidden,
    -> null
}
