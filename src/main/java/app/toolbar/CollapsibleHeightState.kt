package app.toolbar

/**
 * A [ToolbarState] that collapses or expands based on the height of the content.
 *
 * @param heightRange The min and max height that the toolbar can expand up to. The lowest height
 *   value must be >=0 and the highest height value must be >= the lowest value.
 */
abstract class CollapsibleHeightState(
    heightRange: IntRange) : ToolbarState {

    val minHeight: Int
    val maxHeight: Int
    val heightSpan: Int

    /**
     * The part of the last scroll that was consumed by the toolbar.
     */
    public var scrollDelta: Float = 0.0f
        protected set

    /**
     * When false, CollapsingToolbarState ignores offset writes and records a zero delta, and
     * offset reports maxHeight.
     */
    var enabled = true

    /**
     * This is the same value as scrollDelta, the amount the toolbar itself took from the most
     * recent offset write.
     */
    override val consumedOffset: Float
        get() = scrollDelta

    override fun setScrollable(scrollable: Boolean) {
        enabled = scrollable
    }

    /**
     * The current height of the toolbar in pixels, between [minHeight] and [maxHeight].
     */
    override val height: Float
        get() = (maxHeight - currentOffset).coerceIn(minHeight.toFloat(), maxHeight.toFloat())

    /**
     * A value between 0f and 1f that indicates how much the toolbar is expanded. 1f means the
     * toolbar is completely expanded. 0f means the toolbar is completely collapsed.
     */
    override val progress: Float
        get() = 1 - ((maxHeight - height) / heightSpan)

    /**
     * The require throws IllegalArgumentException for a negative minimum or an inverted range.
     * Example: range 56..200 gives heightSpan 144, and offset 72 gives height 128, so progress is
     * 1 - 72/144 = 0.5.
     */
    init {
        require(heightRange.start >= 0 && heightRange.last >= heightRange.start) {
            "The lowest height value must be >= 0 and the highest height value must be " +
                ">= the lowest value."
        }

        minHeight = heightRange.first
        maxHeight = heightRange.last
        heightSpan = maxHeight - minHeight
    }
}
