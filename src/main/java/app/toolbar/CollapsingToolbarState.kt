package app.toolbar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

/**
 * A state object that can be hoisted to control and observe scrolling for the [CollapsingToolbar].
 *
 * When the toolbar can expand or collapse, you can use this class to expand or collapse it by
 * scroll or drag, as well as get information about the expanding or collapsing fraction of it.
 */
class CollapsingToolbarState(
    heightRange: IntRange,
    initialOffset: Float
) : BaseCollapsingToolbarState(heightRange) {
    /**
     * The initial offset is clamped to 0..heightSpan, so a saved offset can never exceed the
     * range. The structural policy means writing an equal value does not notify readers.
     */
    private val scrollOffsetState = mutableStateOf(initialOffset.coerceIn(0F, heightSpan.toFloat()), structuralEqualityPolicy())

    override var currentOffset: Float
        get() = scrollOffset
        set(value) {
            // Example: span 144, offset 130, writing 160 clamps to 144, so scrollDelta is -14.
            // While disabled, the write is dropped and the offset stays unchanged.
            if (enabled) {
                val prevValue = scrollOffset
                val newValue = value.coerceIn(0f, heightSpan.toFloat())
                scrollOffsetState.value = newValue
                scrollDelta = prevValue - scrollOffsetState.value
            } else {
                scrollDelta = 0f
            }
        }

    /**
     * The current scroll offset in pixels, between 0 and [heightSpan]. A larger offset means a
     * more collapsed toolbar.
     */
    val scrollOffset: Float get() = scrollOffsetState.value


    /**
     * Only the bounds and the offset are saved. A restored state is always enabled with
     * scrollDelta 0, and the map keys must match between save and restore.
     */
    companion object {
        /** The default [Saver] implementation for [CollapsingToolbarState]. */
        val Saver: Saver<CollapsingToolbarState, Any> = mapSaver(
            save = {
                mapOf(
                    "MinHeight" to it.minHeight,
                    "MaxHeight" to it.maxHeight,
                    "ScrollOffset" to it.scrollOffset
                )
            },
            restore = {
                CollapsingToolbarState(
                    heightRange = IntRange(it["MinHeight"] as Int, it["MaxHeight"] as Int),
                    initialOffset = it["ScrollOffset"] as Float
                )
            }
        )
    }
}
