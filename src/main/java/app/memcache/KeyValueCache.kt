/*
 * Declares a string-keyed put/get store. Neither method uses the type parameters K and V.
 */
package app.memcache

interface KeyValueCache<K, V> {
    fun put(key: String, obj: Any?)
    fun get(key: String): Any?
}
