package analytics

/**
 * Drops the entries whose value is null, so an event carries only the properties it has.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V : Any> Map<K, V?>.filterNullValues(): Map<K, V> = filterValues { it != null } as Map<K, V>
