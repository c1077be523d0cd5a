/*
 * A no-argument function object that always yields Back.
 */
package settings.state

import account.action.SettingsAction

object IdleStateProvider : (() -> SettingsAction) {
    override fun invoke(): SettingsAction = SettingsAction.Back
}
