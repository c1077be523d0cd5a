/*
 * A live view of the values in a MapBuilder supplied by the caller. Size, lookup, iteration and
 * clear go straight to the backing map. Removing a value removes its whole entry, key included.
 * add and addAll always throw UnsupportedOperationException, so values can only enter through the
 * map.
 */
package app.maps

import kotlin.collections.AbstractMutableCollection

public class MapValues<V>(val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {

    override fun iterator(): MutableIterator<V> = MapBuilder.ValueIterator(backing)

    override val size: Int get() = backing.size

    override fun contains(element: V): Boolean = backing.containsValue(element)

    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun add(element: V): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<V>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        backing.clear()
    }

    override fun remove(element: V): Boolean {
        backing.checkIsMutable()
        // Scans from the last slot down and removes the first occupied slot holding the value.
        var i = backing.length
        while (--i >= 0) {
            // Only slots with a non-negative presence entry are compared. Example: if slots 0 to 2
            // are all occupied and hold a, b, a, then remove(a) deletes slot 2 and leaves slot 0.
            if (backing.presenceArray[i] >= 0 && backing.valuesArray!![i] == element) {
                backing.removeKeyAtIndex(i)
                return true
            }
        }
        return false
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        // The explicit super qualifier runs the inherited loop, which removes entries through this
        // view's iterator or remove.
        return super<AbstractMutableCollection>.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super<AbstractMutableCollection>.retainAll(elements)
    }
}
