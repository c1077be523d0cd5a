/*
 * Builds a subscription-screen navigation event from the captured source and payload; every call
 * creates a new event with those same two values.
 */
package quarolia.ui

import preview.state.PreviewNavEvent
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

internal class SubscriptionStateFactory(
    private val presenter: SubscriptionSource,
    private val payload: SubscriptionScreenPayload
): () -> PreviewNavEvent {
    override fun invoke(): PreviewNavEvent {
        return PreviewNavEvent.NavigateToSubscriptionScreen(
            presenter, payload
        )
    }
}
