/*
 * Binds one face to a selection callback, exposing it as a no-argument action.
 */
package app.preview.ui

import revive.app.feature.animate.presentation.model.FaceUiModel

class FaceTapAction(
    private val onSelect: (FaceUiModel) -> Unit,
    private val face: FaceUiModel
) : Function0<Unit> {
    override fun invoke() {
        onSelect(face)
    }
}
