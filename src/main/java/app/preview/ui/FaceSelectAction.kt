/*
 * Captures one face so that a no-argument click callback reports it to the selection callback.
 */
package app.preview.ui

import revive.app.feature.animate.presentation.model.FaceUiModel

class FaceSelectAction(
    private val onSelect: (FaceUiModel) -> Unit,
    private val face: FaceUiModel
) : Function0<Unit> {
    override fun invoke() {
        onSelect(face)
    }
}
