/*
 * Asks the settings repository to remove user data and answers through view model effects: Logout
 * on success, or a logged, tracked error followed by Retry on failure.
 */
package settings.state

import account.action.SettingsAction
import revive.app.feature.settings.ui.vm.SettingsViewModel
import logging.Logger

class EraseDataCoroutine(
    private val viewModel: SettingsViewModel,
) {
    suspend fun eraseData() {
        val result = viewModel.settingsRepository
            .removeUserData()

        if (result.isSuccess) {
            viewModel.setEffect { SettingsAction.Logout }
        }

        // exceptionOrNull is null for a successful result, so this block runs only when removal
        // failed.
        result.exceptionOrNull()?.let {
            Logger.e(it, "can't erase data")
            viewModel.analytics.trackGeneralError(null, error = it)
            viewModel.setEffect { SettingsAction.Retry }
        }
    }
}
