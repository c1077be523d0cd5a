/*
 * Sets the rules for showing, hiding and clearing one current sheet held in Compose state.
 */
package bottomsheet

import androidx.compose.runtime.MutableState

interface SheetController {
    fun getSheet(): MutableState<Sheet<*, *>?>

    fun show(sheet: Sheet<*, *>)
    fun hide()
    fun isVisible(): Boolean
    fun reset()
}
