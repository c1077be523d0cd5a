package common

/**
 * Builds a map with one entry.
 */
object WorkerMapKeys {
    fun <K, V> of(key: K, value: V): Map<K, V> = mapOf(key to value)
}
