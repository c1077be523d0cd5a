/*
 * Holds a label and renders it, through a RowScope extension invoke operator, as white end-aligned
 * text in the theme's button typography.
 */
package snackbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign

internal class TextButtonContent(private val text: String) {
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = text,
            color = Color.White,
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.button
        )
    }
}
