/*
 * Contract for reading remote configuration by key, with typed getters and a suspending fetch
 * bounded by a timeout.
 */
package app.config

import app.config.firebase.UnitMappedFlow
import app.config.value.ConfigValue

interface RemoteConfig {

    fun getSource():UnitMappedFlow
    fun getAll() : Map<String,ConfigValue>

    suspend fun ensureFetched(timeout: Long): Boolean

    fun getString(key:String):String
    fun getBoolean(key:String):Boolean
    fun getDouble(key:String):Double
    fun getLong(key:String):Long
}
