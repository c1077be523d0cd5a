/*
 * Closed set of navigation actions for a preview screen, each also a BaseAction, so a when over it
 * can be exhaustive.
 */
package preview.state

import app.presentation.contract.BaseAction
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import ui.resources.IconTextItem

sealed interface PreviewNavEvent : BaseAction {
    /**
     * Argument-free actions are singletons, so matching them needs no instance state.
     */
    object Dismiss : PreviewNavEvent
    object Retry : PreviewNavEvent
    object Close : PreviewNavEvent
    /**
     * Payload may be null; only the source is required.
     */
    data class NavigateToSubscriptionScreen(
        val source: SubscriptionSource,
        val payload: SubscriptionScreenPayload?
    ) : PreviewNavEvent
    object Upgrade : PreviewNavEvent
    /**
     * Carries an app name together with an IconTextItem action.
     */
    data class ShowAppAbsent(
        val appName: String,
        val action: IconTextItem,
    ) : PreviewNavEvent
    object Restore : PreviewNavEvent
    object Continue : PreviewNavEvent
}
