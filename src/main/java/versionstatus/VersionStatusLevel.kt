package versionstatus

/**
 * Supported, an update is offered (Soft), or the version may no longer be used (Hard).
 */
enum class VersionStatusLevel {
    Supported,
    Soft,
    Hard,
}
