package inject

/**
 * Supplies an instance of [T] on each [get]; the object graph's bindings are all of this type.
 */
interface Provider<T> : javax.inject.Provider<T> {
    override fun get(): T
}
