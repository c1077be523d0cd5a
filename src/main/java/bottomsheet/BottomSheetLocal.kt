/*
 * Supplies the current SheetController to composables; reading it with no value provided throws an
 * error.
 */
package bottomsheet

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val LocalSheetController: ProvidableCompositionLocal<SheetController> = compositionLocalOf {
    error("No BottomSheetProvider found!")
}
