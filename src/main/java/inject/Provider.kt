package inject

/**
 * Gives an instance of [T] on each [get]; the object graph decides whether it is new or shared.
 */
fun interface Provider<T> {
    fun get(): T
}
