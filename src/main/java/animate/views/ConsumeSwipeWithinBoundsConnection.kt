/*
 * Feeds nested scroll and fling deltas along one axis into a SwipeableState, so scrolling inside a
 * child moves the swipeable first or last. Negative drags are taken before the child, and leftover
 * drags after it. Negative flings are taken first only while the offset is above zero, and
 * leftover flings after it.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.material.SwipeableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

class ConsumeSwipeWithinBoundsConnection(
    private val swipeableState: SwipeableState<*>,
    private val orientation: Orientation
) : NestedScrollConnection {

    /**
     * Gives the leftover velocity on the active axis to the state and reports all of it consumed,
     * so outer parents receive none.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val velocity = when (orientation) {
            Orientation.Horizontal -> available.x
            Orientation.Vertical -> available.y
        }
        swipeableState.performFling(velocity)
        return available
    }

    /**
     * For drag sources it passes on the child's leftover delta and reports only what the state
     * took, on the active axis; other sources consume nothing.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        if (source == NestedScrollSource.Drag) {
            val delta = when (orientation) {
                Orientation.Horizontal -> available.x
                Orientation.Vertical -> available.y
            }
            val consumedY = swipeableState.performDrag(delta)
            return Offset(
                x = if (orientation == Orientation.Horizontal) consumedY else 0f,
                y = if (orientation == Orientation.Vertical) consumedY else 0f
            )
        }
        return Offset.Zero
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        val toConsume = when (orientation) {
            Orientation.Horizontal -> available.x
            Orientation.Vertical -> available.y
        }
        // Reads the current offset; a negative velocity is flung here only while that offset is
        // above zero.
        val minAnchor = swipeableState.offset.value
        return if (toConsume < 0 && minAnchor > 0f) {
            swipeableState.performFling(toConsume)
            available
        } else {
            Velocity.Zero
        }
    }

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val delta = when (orientation) {
            Orientation.Horizontal -> available.x
            Orientation.Vertical -> available.y
        }
        // For example, a drag with available.y of -40, where performDrag takes -40, returns
        // Offset(0, -40) and leaves the child nothing.
        if (delta < 0 && source == NestedScrollSource.Drag) {
            val consumedY = swipeableState.performDrag(delta)
            return Offset(
                x = if (orientation == Orientation.Horizontal) consumedY else 0f,
                y = if (orientation == Orientation.Vertical) consumedY else 0f
            )
        }
        return Offset.Zero
    }
}
