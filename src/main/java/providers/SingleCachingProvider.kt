package providers

import inject.Provider

/**
 * Builds its value once from [provider] without a lock; a race may build it twice.
 */
class SingleCachingProvider<T> private constructor(provider: javax.inject.Provider<T>) : Provider<T> {
    @Volatile
    private var provider: javax.inject.Provider<T>? = provider

    @Volatile
    private var instance: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        var result = instance
        if (result === UNSET) {
            val source = provider ?: return instance as T
            result = source.get()
            instance = result
            provider = null
        }
        return result as T
    }

    companion object {
        private val UNSET = Any()

        /** Wraps [provider] unless it already caches. */
        fun <T> wrap(provider: javax.inject.Provider<T>): Provider<T> =
            provider as? SingleCachingProvider<T> ?: provider as? CachingProvider<T> ?: SingleCachingProvider(provider)
    }
}
