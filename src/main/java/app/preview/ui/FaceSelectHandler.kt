/*
 * Adapts an event sink into a face callback: each selected face is wrapped in
 * PreviewEvent.FaceClick and forwarded.
 */
package app.preview.ui

import app.preview2.PreviewEvent
import revive.app.feature.animate.presentation.model.FaceUiModel

class FaceSelectHandler(
    private val onSelect: (PreviewEvent) -> Unit
) : Function1<FaceUiModel, Unit> {
    override fun invoke(selectedPerson: FaceUiModel) {
        onSelect(PreviewEvent.FaceClick(selectedPerson))
    }
}
