/*
 * Stacks a content area, with a swipeable sheet pinned to its bottom edge, above an overlay in one
 * column. The sheet's measured height, held in sheetHeight, sets the expanded anchor. A nested
 * scroll connection lets scrolling inside the sheet drive the same swipeable state. One remembered
 * SheetScope is shared by the content, the sheet, the overlay, the measure policy and the offset
 * collector.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout

@Composable
fun BottomSheetLayout(
    state: SheetOffsetHolder,
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    content: @Composable SheetScope.() -> Unit,
    sheetContent: @Composable SheetScope.() -> Unit,
    overlay: @Composable SheetScope.() -> Unit = BottomSheetSingletons.lambda
) {
    // Starts at 1 and is handed to BottomBarMeasurePolicy; its value becomes the size of the
    // expanded anchor below.
    val sheetHeight = remember { mutableStateOf(1) }
    val sheetScope = remember { SheetScope() }
    // The effect below is keyed only on swipeableState, so it reads the height through this
    // updated state to see new values without restarting.
    val sheetHeightState = rememberUpdatedState(sheetHeight.value)
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // weight(1f) gives this box all the column height left after the overlay, and clip keeps
        // the content and the sheet inside shape.
        BoxWithConstraints(
            Modifier.weight(1f).clip(shape),
            contentAlignment = Alignment.TopStart
        ) {
            content.invoke(sheetScope)
            // Cancels the previous collector and starts a new one whenever a different
            // swipeableState is supplied.
            LaunchedEffect(state.swipeableState) {
                BottomSheetOffsetCollector(state, sheetHeightState, this@BoxWithConstraints, sheetScope)
            }
            // Collapsed rests at 0, expanded lifts the sheet by its measured height
            val anchors = mapOf(
                0f to BottomSheetValue.Collapsed,
                -sheetHeight.value.toFloat() to BottomSheetValue.Expanded
            )
            // With a 300 px sheet the anchors are 0 and -300. Dragging is enabled only once the
            // sheet has left Collapsed, and the offset lambda is rebuilt only when state changes.
            Layout(
                content = { sheetContent(sheetScope) },
                modifier = Modifier.swipeable(
                    state = state.swipeableState,
                    anchors = anchors,
                    orientation = Orientation.Vertical,
                    enabled = state.swipeableState.currentValue != BottomSheetValue.Collapsed,
                    thresholds = SheetThresholdLambda
                ).align(Alignment.BottomCenter).nestedScroll(
                    ConsumeSwipeWithinBoundsConnection(
                        state.swipeableState,
                        Orientation.Vertical
                    )
                ).offset(remember(state) { ResultOffsetLambda(state) }),
                measurePolicy = BottomBarMeasurePolicy(sheetScope, sheetHeight)
            )
        }
        // Composed after the box, so it sits below the sheet area in the column.
        overlay(sheetScope)
    }
}
