package versionstatus

/**
 * How the backend rates this app version.
 */
data class VersionStatus(val level: VersionStatusLevel)
