package app.flags

import app.config.AttributeSource

/**
 * App‑local feature flag facade.
 */
interface FeatureFlags : AttributeSource {
    /**
     * Both checks return plain Booleans, so callers get no unknown or loading state.
     */
    fun isReviveCountEnabled(): Boolean

    fun isIpContentEnabled(): Boolean
}
