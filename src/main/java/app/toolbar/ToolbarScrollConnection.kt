/*
 * Drives a collapsing toolbar from nested scroll events. Each pre-scroll refreshes whether the
 * toolbar may scroll, based on whether the active tab is at its top. It then shifts currentOffset
 * by the vertical delta and reports the state's consumedOffset as consumed. Leftover positive
 * fling velocity starts a decay animation in coroutineScope, which keeps adjusting currentOffset
 * until the decay ends or the offset reaches zero.
 */
package app.toolbar

import androidx.compose.animation.core.FloatExponentialDecaySpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

class ToolbarScrollConnection(
    state: CollapsingToolbarState,
    private val combinedState: ContentTabsState,
    private val coroutineScope: CoroutineScope
) : NestedScrollConnection {

    private val toolbarState: ToolbarState = state

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        toolbarState.setScrollable(combinedState.isActiveTabAtTop())

        // A positive available.y lowers the offset, for example 100 - 30 = 70.
        val newOffset = toolbarState.currentOffset - available.y
        toolbarState.currentOffset = newOffset
        // Only the vertical axis is consumed, and the amount comes from the toolbar state rather
        // than from available.
        return Offset(0f, toolbarState.consumedOffset)
    }

    @Suppress("MagicNumber")
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        return super.onPostScroll(consumed, available, source)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        return super.onPreFling(available)
    }

    @Suppress("MagicNumber")
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        if (available.y > 0) {
            // Launched rather than awaited, so onPostFling returns at once and the settle
            // animation runs on in the outer scope.
            coroutineScope.launch { settleFling(toolbarState, available.y) }
        }

        return super.onPostFling(consumed, available)
    }

    private suspend fun settleFling(
        collapsingToolbarState: ToolbarState,
        velocity: Float
    ) {
        val start = collapsingToolbarState.height
        // Captured here so the frame callback can cancel the coroutine that runs the decay.
        val flingContext = currentCoroutineContext()
        collapsingToolbarState.offset
        animateDecay(start, velocity, FloatExponentialDecaySpec()) { value, _ ->
            collapsingToolbarState.setScrollable(combinedState.isActiveTabAtTop())

            val currentOffset = collapsingToolbarState.currentOffset
            val height = collapsingToolbarState.height
            collapsingToolbarState.offset
            // The decay starts at height, so delta is the distance travelled from that start, for
            // example value 1210 with height 1000 gives 210.
            val delta = value - height
            collapsingToolbarState.currentOffset = currentOffset - delta
            // Stop the decay once the toolbar offset reaches zero
            if (collapsingToolbarState.currentOffset == 0f) flingContext.cancel()
        }
    }
}
