/*
 * Turns a pro subscription item into a no-argument function that sends the item's settingsEvent to
 * onClick.
 */
package app.settings.ui

import account.action.SettingsAction
import app.settings.data.SectionItem

class SubscriptionClickHandler(
    private val onClick: (SettingsAction) -> Unit,
    private val holder: SectionItem.ProSubscription
) : () -> Unit {
    override operator fun invoke() {
        onClick(holder.settingsEvent)
    }
}
