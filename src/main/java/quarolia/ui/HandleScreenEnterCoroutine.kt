package quarolia.ui

import kotlinx.coroutines.delay
import app.recorder.RecorderState
import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

// After the delay, resets an idle recorder if the recorder screen is still shown.
internal suspend fun handleScreenEnterCoroutine(viewModel: QuaroliaViewModel) {
    // State is read after the wait, so anything changed during those 10 seconds decides whether
    // the reset happens.
    delay(10_000L)
    val currentState = viewModel.state.value
    if (currentState !is PreviewState.DisplayRecorder) return
    if (currentState.recorderState !is RecorderState.Idle) return
    // Writes the snapshot taken above, not whatever state is current when setState runs.
    viewModel.setState {
        currentState.copy(recorderState = RecorderState.Idle(null))
    }
}
