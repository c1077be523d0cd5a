/*
 * Renders the result toolbar and sends one fixed ToolPreviewEvent to the view model for each of
 * its three clicks.
 */
package quarolia.ui

import androidx.compose.runtime.Composable
import animate.views.AnimateResultToolbar
import preview.state.PreviewState
import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

@Composable
fun QuaroliaContent(
    model: QuaroliaViewModel,
    previewState: PreviewState
) {
    // Requires previewState to be a DisplayResult, because isMuted is read through an unchecked
    // cast.
    AnimateResultToolbar(
        onCloseClicked = { model.sendEvent(ToolPreviewEvent.Loaded) },
        onMuteClicked = { model.sendEvent(ToolPreviewEvent.Stopped) },
        onDoneClicked = { model.sendEvent(ToolPreviewEvent.Reset) },
        isMuted = (previewState as PreviewState.DisplayResult).isMuted,
    )
}
