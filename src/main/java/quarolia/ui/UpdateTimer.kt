/*
 * Advances the playback progress of a recorded clip in 60 ms steps while the view model holds a
 * recorder state with a recorded clip. Each tick reads the current state, adds one step and writes
 * the progress back, clamping it to the total duration at the end. The loop stops when the scope
 * is cancelled, when the state no longer matches, or when the end is reached.
 */
package quarolia.ui

import app.recorder.RecorderState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class UpdateTimer(private val model: QuaroliaViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val step = 60L
        // Waits one step before the first update.
        delay(step)

        while (true) {
            // A cancelled scope ends the timer without logging
            if (!scope.isActive) return
            // Breaking here, unlike the cancel check above, still logs the finish message.
            val previousState = model.state.value as? PreviewState.DisplayRecorder ?: break
            val recorderState = previousState.recorderState as? RecorderState.DisplayRecorded
                ?: break

            val nextProgress = recorderState.audioProgressMs + step

            // Example: a total of 1000 with progress 940 gives 1000, which is not above the total,
            // so progress becomes 1000. The next tick gives 1060, so progress is clamped to 1000
            // and the loop ends.
            when (nextProgress > recorderState.totalDurationMs) {
                true -> {
                    model.setState {
                        previousState.copy(
                            recorderState = recorderState.copy(
                                audioProgressMs = recorderState.totalDurationMs
                            )
                        )
                    }
                    break
                }

                false -> {
                    model.setState {
                        previousState.copy(
                            recorderState = recorderState.copy(
                                audioProgressMs = nextProgress
                            )
                        )
                    }
                }
            }

            delay(step)
        }

        timber.log.Timber.d("finished timer")
    }
}
