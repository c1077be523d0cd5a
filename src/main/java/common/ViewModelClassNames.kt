package common

/**
 * Builds the fixed sets the object graph hands out.
 */
object ViewModelClassNames {
    fun <T> of(vararg items: T): Set<T> = linkedSetOf(*items)

    fun <T> ofAll(vararg items: T): Set<T> = linkedSetOf(*items)
}
