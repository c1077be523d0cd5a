package common

/**
 * A set holding exactly one item.
 */
class ItemDeleteAction<T>(item: T) : Set<T> by setOf(item)
