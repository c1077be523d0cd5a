package providers

import inject.Provider

/**
 * Stands for a binding whose provider is installed later, so two bindings can depend on each other.
 */
class DelegateFactory<T> : Provider<T> {
    /** Set once, before the first [get]. */
    var delegate: javax.inject.Provider<T>? = null

    override fun get(): T = checkNotNull(delegate).get()
}
