/*
 * Uploads the recorded audio file found at the view model's file path. On success it launches the
 * processing coroutine in the view model's scope. On failure it puts the state passed in back onto
 * the view model. Both branches check the same result, so a failed upload launches nothing.
 */
package quarolia.ui

import android.net.Uri
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.launch
import preview.state.PreviewState
import revive.app.feature.quarolia.main.presentation.QuaroliaProcessingCoroutine
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class ProceedRecordedAudio(
    private val model: QuaroliaViewModel,
    private val state: PreviewState,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        val audio = File(model.filePath)
        val res = model.repository.uploadAudio(Uri.fromFile(audio))
        // Restores the captured state without inspecting the exception.
        res.exceptionOrNull()?.let { exception ->
            model.setState { state }
        }

        res.getOrNull()
            ?.let { urlResponse ->
                val config = model.processingResultHolder.processingResult
                // Stores the new job in processingJob, replacing any job already held there; the
                // upload response becomes voiceName and enabled becomes showPaywall.
                model.processingJob = model.viewModelScope.launch {
                    QuaroliaProcessingCoroutine(
                        viewModel = model,
                        showPaywall = enabled,
                        processingResult = config,
                        voiceName = urlResponse,
                    ).run()
                }
            }
    }
}
