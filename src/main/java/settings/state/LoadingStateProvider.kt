/*
 * A no-argument function object that always yields DeleteAccount.
 */
package settings.state

import account.action.SettingsAction

object LoadingStateProvider : (() -> SettingsAction) {
    override fun invoke(): SettingsAction = SettingsAction.DeleteAccount
}
