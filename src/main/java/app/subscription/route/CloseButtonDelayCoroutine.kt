/*
 * Waits for the given time, then makes the close button visible if the current screen state is one
 * of the three paywall states.
 */
package app.subscription.route

import kotlinx.coroutines.delay
import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.ScreenState

internal suspend fun delayCloseButton(delayMillis: Long, viewModel: BillingViewModel) {
    delay(delayMillis)
    // The state is read after the delay, so any other state at that time is left as it is.
    val newState = when (val state = viewModel.state.value) {
        is ScreenState.DisplaySubscriptionsNew -> state.copy(displayCloseButton = true)
        is ScreenState.DisplaySubscriptions -> state.copy(displayCloseButton = true)
        is ScreenState.DisplaySpecialOffer -> state.copy(displayCloseButton = true)
        else -> return
    }
    viewModel.replaceState(newState)
}
