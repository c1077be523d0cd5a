/*
 * Attaches a permanently disabled clickable with an empty handler, so taps do nothing.
 */
package app.ui.util

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

fun Modifier.disabledClickable(): Modifier {
    return this.clickable(
        enabled = false,
        onClickLabel = null,
        role = null,
        onClick = {}
    )
}
