/*
 * Chooses the content of a tool panel from the runtime type of `panelState` and passes each state
 * its own state holder. Only the similar-content branch receives `navigator` and `dismiss`.
 */
package animate.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import lanvavel.compose.AddIntro
import app.preview.ToolPanelState
import app.similar.content.SimilarContentScreen
import navigation.AppNavigator

@Composable
fun LanvaVelContent(
    navigator: AppNavigator,
    panelState: ToolPanelState?,
    dismiss: () -> Unit,
) {
    when (panelState) {
        // With no panel state, a 1dp box is placed instead of nothing.
        null -> {
            Box(Modifier.size(1.dp))
        }

        is ToolPanelState.SimilarContentState -> {
            SimilarContentScreen(
                navigator = navigator,
                stateHolder = panelState.similarContentStateHolder,
                dismiss = dismiss,
            )
        }

        is ToolPanelState.AddIntroState -> {
            // This branch gets only the intro state, with no navigator or dismiss callback.
            AddIntro(panelState.addIntroState)
        }

    }
}
