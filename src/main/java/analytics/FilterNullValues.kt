package analytics

/**
 * The call form of [filterNullValues]: the same map without its null values.
 */
fun <K, V : Any> filterNullValues(map: Map<K, V?>): Map<K, V> = map.filterNullValues()
