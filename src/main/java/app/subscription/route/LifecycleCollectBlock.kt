/*
 * Runs the handler for each collected event in a new coroutine of the given scope, so collect
 * returns without waiting for that handler to finish.
 */
package app.subscription.route

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import subscription.paywall.SubscriptionScreenEvent

class LifecycleCollectBlock(
    private val scope: CoroutineScope,
    private val block: suspend SubscriptionScreenEvent.()->Unit,
) {

    suspend fun collect(it: SubscriptionScreenEvent) {
        scope.launch {
            LifecycleLaunchBlock(it, block).run()
        }
    }
}
