package result

import app.presentation.contract.UiEvent

/**
 * Action asking for the supported version, given the current version string.
 */
sealed interface VersionAction : UiEvent {
    data class GetSupportedVersion(val currentVersion: String) : VersionAction
}
