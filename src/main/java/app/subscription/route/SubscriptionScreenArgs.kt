/*
 * Holds the paywall's navigation arguments: the source that opened it and an optional payload,
 * which may be null.
 */
package app.subscription.route

import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

data class SubscriptionScreenArgs(
    val source: SubscriptionSource,
    val payload: SubscriptionScreenPayload?
)
