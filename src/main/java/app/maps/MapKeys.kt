/*
 * A mutable set whose elements are the keys of a MapBuilder it creates itself. Size, lookup,
 * iteration and changes are all forwarded to that map, so the set holds no state of its own. Bulk
 * operations call checkIsMutable first and then reuse the inherited loops, which visit one element
 * at a time.
 */
package app.maps

import java.io.Serializable
import kotlin.collections.AbstractMutableSet

class MapKeys<E> : AbstractMutableSet<E>(), Serializable {
    val map: MapBuilder<E, *> = MapBuilder<E, Any?>()

    override val size: Int
        get() = map.size

    override fun isEmpty(): Boolean = map.isEmpty()

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): MutableIterator<E> = MapBuilder.KeyIterator(map)

    override fun add(element: E): Boolean {
        // A negative result from addKey is reported as "not added", as for a key already in the
        // set.
        val length = map.addKey(element)
        return length >= 0
    }

    override fun addAll(elements: Collection<E>): Boolean {
        // Mutability is checked before the inherited loop visits any element.
        map.checkIsMutable()
        return super.addAll(elements)
    }

    override fun clear() {
        map.clear()
    }

    override fun remove(element: E): Boolean {
        map.checkIsMutable()
        val index = map.findKey(element)
        // A negative index from findKey means the key is absent, so nothing is removed.
        if (index < 0) return false
        map.removeKeyAtIndex(index)
        return true
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }
}
