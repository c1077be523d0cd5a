/*
 * Returns a lambda yielding an error dialog effect for the face-overlapping error.
 */
package app.rennorel

import app.rennorel.ScreenEffect
import revive.app.feature.core.data.model.error.ReviveError

internal inline fun faceOverlappingEffect() : () -> ScreenEffect = {
    ScreenEffect.ShowErrorDialog(error = ReviveError.FaceOverlappingError.instance)
}
