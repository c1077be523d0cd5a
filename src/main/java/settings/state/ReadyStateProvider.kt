/*
 * A no-argument function object that always yields Refresh.
 */
package settings.state

import account.action.SettingsAction

object ReadyStateProvider : (() -> SettingsAction) {
    override fun invoke(): SettingsAction = SettingsAction.Refresh
}
