package inject

/**
 * Gives an instance of [T] on each [get]; the object graph decides whether it is new or shared,
 * and all of its bindings are of this type.
 */
fun interface Provider<T> : javax.inject.Provider<T> {
    override fun get(): T
}
