package app.toolbar

/**
 * A base abstraction for a [CollapsingToolbarState].
 *
 * @param [heightRange] The min and max height that the toolbar can expand up to.
 */
abstract class BaseCollapsingToolbarState(
    heightRange: IntRange
) :
    CollapsibleHeightState(
        heightRange = heightRange
    ) {
    /**
     * While scrolling is disabled, the toolbar reports the full expanded height no matter what
     * currentOffset holds.
     */
    final override val offset: Float
        get() =
            if (enabled) {
                height
            } else {
                maxHeight.toFloat()
            }
}
