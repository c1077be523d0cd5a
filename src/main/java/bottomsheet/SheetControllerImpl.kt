/*
 * Holds one current sheet and its visibility in separate Compose states; show sets both, while
 * hide only clears visibility.
 */
package bottomsheet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class SheetControllerImpl : SheetController {
    private val sheet: MutableState<Sheet<*, *>?> = mutableStateOf(null)
    private val visible: MutableState<Boolean> = mutableStateOf(false)

    override fun getSheet(): MutableState<Sheet<*, *>?> {
        return sheet
    }

    override fun show(sheet: Sheet<*, *>) {
        this.sheet.value = sheet
        this.visible.value = true
    }

    override fun hide() {
        this.visible.value = false
    }

    override fun isVisible() = visible.value

    /**
     * Clears only the sheet; visibility keeps its last value.
     */
    override fun reset() {
        this.sheet.value = null
    }
}
