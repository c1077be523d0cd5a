/*
 * Returns a lambda yielding a snackbar effect with the given message and color, and a fixed
 * lips-sparkle leading icon.
 */
package app.rennorel

import androidx.compose.ui.graphics.Color
import app.rennorel.ScreenEffect
import revive.app.R
import ui.text.UiText

internal inline fun snackbarEffect(
    message : UiText.StringResource,
    color: Color,
) : () -> ScreenEffect =  {
    ScreenEffect.DisplaySnackbar(
        message = message,
        backgroundColor = color,
        leadingIcon = R.drawable.ic_lips_sparkle
    )
}
