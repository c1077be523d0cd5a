/*
 * Pairs a button label with its click action; the Int constructor wraps a string resource.
 */
package bottomsheet

import androidx.annotation.StringRes
import ui.text.UiText

class DialogButton(val text: UiText, val onClick: () -> Unit) {
    constructor(@StringRes text: Int, onClick: () -> Unit) : this(
        UiText.StringResource(text),
        onClick
    )
}
