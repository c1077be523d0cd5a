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
    AnimateResultToolbar(
        onLoaded = { model.sendEvent(ToolPreviewEvent.Loaded) },
        onStopped = { model.sendEvent(ToolPreviewEvent.Stopped) },
        onReset = { model.sendEvent(ToolPreviewEvent.Reset) },
        isMuted = (previewState as PreviewState.DisplayResult).isMuted,
    )
}
