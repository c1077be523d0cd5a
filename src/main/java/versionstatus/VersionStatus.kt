package versionstatus

/**
 * The backend's verdict on an app version.
 */
data class VersionStatus(val level: VersionStatusLevel)

/**
 * How strongly an update is asked for; only [Hard] blocks the app.
 */
enum class VersionStatusLevel {
    Unspecified,
    Supported,
    Soft,
    Hard,
}
