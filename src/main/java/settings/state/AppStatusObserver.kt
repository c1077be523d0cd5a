/*
 * Turns a purchase state into the subscription part of the settings screen and writes it into the
 * view model. An active purchase has its time formatted with the view model's date formatter, then
 * setState merges the result with any sections already shown, so calling observe before or after
 * the section loader keeps both parts.
 */
package settings.state

import account.action.SubscriptionState
import account.action.ViewState
import app.purchase.PurchaseState
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import revive.app.feature.settings.ui.vm.SettingsViewModel

class AppStatusObserver(
    private val viewModel: SettingsViewModel,
    private val value: PurchaseState
) {
    fun observe() {
        val state = when (value) {
            PurchaseState.Inactive -> SubscriptionState.NotSubscribed
            is PurchaseState.Active -> {
                // purchasedAt is read as epoch milliseconds and placed in the device's default
                // time zone, so the formatted date follows local time.
                val since = ZonedDateTime.ofInstant(
                    Instant.ofEpochMilli(value.purchasedAt),
                    ZoneId.systemDefault()
                )
                val formatted = viewModel.dateFormatter.format(since)

                SubscriptionState.Subscribed(formatted)
            }
        }
        viewModel.setState {
            // From EmptyState there are no sections yet, so an empty list is kept until the loader
            // fills them.
            val oldSections = when (this) {
                is ViewState.DisplaySettings -> this.sections
                ViewState.EmptyState -> emptyList()
            }
            ViewState.DisplaySettings(
                subscriptionState = state,
                sections = oldSections,
                bannerConfig = viewModel.config.getBannerConfig(),
            )
        }
    }
}
