package result

import bf.BaseIntent

sealed interface VersionAction : BaseIntent {
    /**
     * Asks which versions are supported, given the running version string.
     */
    data class GetSupportedVersion(val currentVersion: String) : VersionAction
}
