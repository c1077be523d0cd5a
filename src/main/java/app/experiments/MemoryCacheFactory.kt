/*
 * Supplies Coil a memory cache capped at 30 percent of the app's available memory.
 */
package app.experiments

import coil.memory.MemoryCache
import revive.app.ReviveApplication

class MemoryCacheFactory(private val application: ReviveApplication) : () -> MemoryCache {
    override fun invoke(): MemoryCache {
        return MemoryCache.Builder(application).maxSizePercent(0.3).build()
    }
}
