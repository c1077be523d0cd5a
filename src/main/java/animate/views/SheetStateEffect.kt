/*
 * Adapts the sheet holder and a callback for snapshotFlow. SheetStateProvider reads the swipeable
 * state's current value, re-read whenever that state changes. SheetCollapseCollector invokes its
 * callback for every emitted Collapsed value and ignores other values.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import androidx.compose.material.BottomSheetValue
import kotlinx.coroutines.flow.FlowCollector

internal object SheetStateEffect {
    class SheetStateProvider(
        private val sheetState: SheetOffsetHolder,
    ) : () -> BottomSheetValue {
        override fun invoke(): BottomSheetValue {
            return sheetState.swipeableState.currentValue
        }
    }

    class SheetCollapseCollector(
        private val onCollapsed: () -> Unit,
    ) : FlowCollector<BottomSheetValue> {
        override suspend fun emit(value: BottomSheetValue) {
            if (value == BottomSheetValue.Collapsed) {
                onCollapsed()
            }
        }
    }
}
