/*
 * Draws a bounding box for each face in the processing result. All the boxes share one tooltip
 * modifier factory, one selection flag and one stroke scale.
 */
package app.preview.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.preview2.PreviewEvent
import revive.app.feature.preview.presentation.model.ProcessingResult

@Composable
fun RennoRelContent(
    faceBoundsModifier: FaceBoundsModifier,
    result: ProcessingResult,
    detectNewFaces: Boolean,
    strokeWidth: Float,
    onSelect: (PreviewEvent) -> Unit
){
    result.faces.forEach { selectedPerson ->
        val handler = remember(onSelect) {
            FaceSelectHandler(onSelect)
        }

        FaceBoundingBox(
            boundsModifier = faceBoundsModifier,
            model = selectedPerson,
            selected = detectNewFaces,
            scale = strokeWidth,
            onSelect = handler
        )
    }
}
