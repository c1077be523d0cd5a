/*
 * Handles a share tap by first logging it to analytics and then sharing the current result file
 * with the chosen item through the view model's sharer. If the share succeeds, a help item emits a
 * Restore navigation effect and the result state is marked as shared or saved. If it fails, the
 * code emits an app-absent effect or Continue and logs the error.
 */
package quarolia.ui

import kotlinx.coroutines.CoroutineScope
import preview.state.PreviewNavEvent
import preview.state.PreviewState
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel
import revive.app.share.exception.AppAbsentException
import ui.resources.HelpItem
import ui.resources.IconTextItem

class ShareContent(
    private val model: QuaroliaViewModel,
    private val source: IconTextItem,
    private val scope: CoroutineScope
) {
    suspend operator fun invoke() {
        // Reports a voiceover share that includes the faces used, the total face count and the
        // selected count; the other arguments are null.
        model.analytics.trackContentRefaceShareTap(
            null,
            null,
            null,
            model.processingResultHolder.processingResult.fantomasesUsed,
            null,
            model.processingResultHolder.processingResult.faces.size,
            model.selectedFacesCount,
            source,
            null,
            ReviveAnalytics.RefaceType.VOICEOVER,
            false,
            null
        )

        runCatching {
            // Because runCatching is inline, this return leaves invoke itself when the state is
            // not a result, so neither onSuccess nor onFailure runs.
            val state =
                model.state.value as? PreviewState.DisplayResult ?: return
            model.sharer.share(
                source,
                state.resultFile,
                null
            )
        }.onSuccess {
            when (source) {
                else -> {
                    // Only HelpItem sources emit Restore; other items skip the effect but are
                    // still marked as shared.
                    if (source is HelpItem) {
                        model.setEffect { PreviewNavEvent.Restore }
                    }
                }
            }

            (model.state.value as? PreviewState.DisplayResult)?.let {
                // Re-reads the state after sharing and updates it only if it is still a result
                // state.
                model.setState {
                    it.copy(didUserShareOrSaveResult = true)
                }
            }
        }.onFailure {
            // The exception supplies the app name and action that the effect shows.
            if (it is AppAbsentException) {
                model.setEffect {
                    PreviewNavEvent.ShowAppAbsent(
                        appName = it.appName,
                        action = it.action
                    )
                }
            } else {
                model.setEffect { PreviewNavEvent.Continue }
            }
            // The error is tracked in both failure branches.
            model.analytics.trackGeneralError(null, it)
        }
    }
}
