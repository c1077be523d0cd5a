/*
 * Immutable value holder describing one scroll snapshot, with field-by-field equality and hashing
 * over all five values and a readable toString.
 */
package category.toolbar


class ScrollTogetherData(
    val position: Int,
    val distance: Float,
    val centeredItemOffset: Float,
    val itemOffset: Int,
    val progress: Float
) {
    /**
     * Floats are compared with compareTo, so NaN equals NaN while 0.0f and -0.0f count as
     * different, matching the bit-based hash.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ScrollTogetherData -> false
            distance.compareTo(other.distance) != 0 -> false
            centeredItemOffset.compareTo(other.centeredItemOffset) != 0 -> false
            progress.compareTo(other.progress) != 0 -> false
            position != other.position -> false
            else -> itemOffset == other.itemOffset
        }
    }

    override fun hashCode(): Int {
        // toBits gives the same result as Float.hashCode, so distance hashes like the other float
        // fields; each step multiplies the running total by 31.
        var result = distance.toBits() * 31
        // Combines the next float component into the running hash
        result = (result + centeredItemOffset.hashCode()) * 31
        return ((((result + progress.hashCode()) * 31) + position) * 31) +
                itemOffset
    }

    override fun toString(): String = buildString {
        append("ScrollTogetherData(")
        append("distance=")
        append(distance)
        append(", ")
        append("currentCenteredItemOffset=")
        append(centeredItemOffset)
        append(", ")
        append("progress=")
        append(progress)
        append(", ")
        append("currentPosition=")
        append(position)
        append(", ")
        append("currentItemOffset=")
        append(itemOffset)
        append(")")
    }
}
