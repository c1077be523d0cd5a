package providers

import inject.Provider
import lazyaccess.SocialAuthProvider

/**
 * Builds its value once from [provider], under a lock, and returns the same value after.
 */
class CachingProvider<T>(provider: javax.inject.Provider<T>) : Provider<T>, SocialAuthProvider<T> {
    @Volatile
    private var provider: javax.inject.Provider<T>? = provider

    @Volatile
    private var instance: Any? = UNSET

    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        var result = instance
        if (result === UNSET) {
            synchronized(this) {
                result = instance
                if (result === UNSET) {
                    result = provider!!.get()
                    instance = result
                    provider = null
                }
            }
        }
        return result as T
    }

    companion object {
        private val UNSET = Any()

        /** Wraps [provider] unless it already caches. */
        fun <T> wrap(provider: javax.inject.Provider<T>): Provider<T> =
            provider as? CachingProvider<T> ?: CachingProvider(provider)
    }
}
