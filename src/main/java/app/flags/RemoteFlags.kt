/*
 * Answers feature flag queries by reading booleans from RemoteConfig, treating any exception
 * thrown during a lookup as the flag being off.
 */
package app.flags

import app.config.RemoteConfig

class RemoteFlags(val config: RemoteConfig) : FeatureFlags {
    override fun isReviveCountEnabled(): Boolean = runCatching {
        config.getBoolean("android_revive_count_enabled")
    }.getOrDefault(false)

    /**
     * Returns a constant map rather than the live remote value.
     */
    override fun getAttributes(): Map<String, Any> = mapOf(
        "android_revive_count_enabled" to false
    )

    override fun isIpContentEnabled(): Boolean =runCatching {
        config.getBoolean("android_ip_content_enabled")
    }.getOrDefault(false)

}
