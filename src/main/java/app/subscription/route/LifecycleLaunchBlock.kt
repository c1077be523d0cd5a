/*
 * Pairs one event with its handler and runs the handler with that event as its receiver.
 */
package app.subscription.route

import subscription.paywall.SubscriptionScreenEvent

class LifecycleLaunchBlock(
    private val it: SubscriptionScreenEvent,
    private val block: suspend SubscriptionScreenEvent.()->Unit,
) {

    suspend fun run() {
        block(it)
    }
}
