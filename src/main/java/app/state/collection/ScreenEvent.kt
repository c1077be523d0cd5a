/*
 * Lists the screen-level actions of the collection flow as a sealed hierarchy: reload, close, show
 * info, open a paywall for a given subscription source, or open the preview screen with its
 * processing arguments.
 */
package app.state.collection

import app.presentation.contract.BaseAction
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.subscription.presentation.SubscriptionSource

sealed interface ScreenEvent : BaseAction {

    object ReloadEvent : ScreenEvent

    object CloseEvent : ScreenEvent

    data class DisplayPaywallEvent(
        val source: SubscriptionSource,
    ) : ScreenEvent

    object ShowInfoEvent : ScreenEvent

    data class OpenPreviewScreenEvent(
        val arguments: ImageProcessingScreenArguments,
    ) : ScreenEvent
}
