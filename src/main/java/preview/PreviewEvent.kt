/*
 * Lists the preview screen's actions: dismiss, retry, close, navigating with chosen content, and
 * showing an error dialog.
 */
package preview

import androidx.compose.runtime.Immutable
import app.presentation.contract.BaseAction
import revive.app.feature.preview.data.model.ImageContent

@Immutable
sealed interface PreviewEvent : BaseAction {
    object Dismiss : PreviewEvent
    object Retry : PreviewEvent
    object Close : PreviewEvent
    data class NavigateToPreviewScreen(val imageContent: ImageContent) : PreviewEvent

    /**
     * The error defaults to null, so the dialog can be shown without a cause.
     */
    data class ShowErrorDialog(
        val error: Exception? = null,
    ) : PreviewEvent
}
