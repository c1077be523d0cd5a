/*
 * A no-argument function object that always yields OpenLicenses.
 */
package settings.state

import account.action.SettingsAction

object EmptyStateProvider : (() -> SettingsAction) {
    override fun invoke(): SettingsAction = SettingsAction.OpenLicenses
}
