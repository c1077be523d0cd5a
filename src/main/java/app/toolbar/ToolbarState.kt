package app.toolbar

import androidx.compose.runtime.Stable

/**
 * Read and written on every scroll event and decay frame.
 */
@Stable
interface ToolbarState {

    /**
     * the height of the toolbar in pixels
     */
    val height: Float

    /**
     * currently visible toolbar height in pixels
     */
    var currentOffset: Float

    /**
     * how much of [currentOffset] is already consumed
     */
    val consumedOffset: Float

    /**
     * the progress of the toolbar's collapse, which is representing as a number between 0 and 1
     * where 0 is completely collapsed state and 1 is not collapsed state.
     */
    val progress: Float

    val offset: Float

    /**
     * Receives whether the active tab is scrolled to its top.
     */
    fun setScrollable(value: Boolean)
}
