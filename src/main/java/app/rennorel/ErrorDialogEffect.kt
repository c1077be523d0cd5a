/*
 * Wraps the given error in a lambda producing a ShowErrorDialog screen effect.
 */
package app.rennorel

import app.rennorel.ScreenEffect
import revive.app.feature.core.data.model.error.ReviveError

internal inline fun errorDialogEffect(
    error : ReviveError
) : () -> ScreenEffect = {
    ScreenEffect.ShowErrorDialog(error = error)
}
