@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import androidx.compose.material.BottomSheetValue

/**
 * Each call builds a new SheetOffsetHolder with the stored initial value.
 */
class SheetStateFactory(private val initialValue: BottomSheetValue) : Function0<SheetOffsetHolder> {
    override fun invoke(): SheetOffsetHolder {
        return SheetOffsetHolder(initialValue)
    }
}
