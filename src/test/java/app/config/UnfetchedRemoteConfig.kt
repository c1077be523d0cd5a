package app.config

import app.config.firebase.UnitMappedFlow
import app.config.value.ConfigValue

/** Test-only remote config that was never fetched: every value reads as its type's zero. */
internal object UnfetchedRemoteConfig : RemoteConfig {
    override fun getSource(): UnitMappedFlow = error("unused")
    override fun getAll(): Map<String, ConfigValue> = emptyMap()
    override suspend fun ensureFetched(timeout: Long) = false
    override fun getString(key: String) = ""
    override fun getBoolean(key: String) = false
    override fun getDouble(key: String) = 0.0
    override fun getLong(key: String) = 0L
}
