/*
 * Draws a play icon button with an accent-colored circular spinner behind it. The spinner shows
 * only while the player reports ready but has not yet rendered its first frame. Both flags are
 * read from PlayerState on each composition.
 */
package app.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.elverix.compose.PlayIconButton
import app.theme.AppColors
import app.player.PlayerState

@Composable
fun MotionPlayButton(
    modifier: Modifier = Modifier,
    playerState: PlayerState,
    onClick: () -> Unit
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The spinner fills the gap between ready and the first frame. For example, ready=true
        // with firstFrameRendered=false shows it, and it disappears once a frame renders.
        if (playerState.ready.value && !playerState.firstFrameRendered.value) {
            CircularProgressIndicator(
                modifier = Modifier.matchParentSize(),
                strokeWidth = 2.dp,
                color = AppColors.accent
            )
        }
        // The playing flag follows ready alone, so it is true even while the spinner is still
        // visible.
        PlayIconButton(
            modifier = Modifier.padding(4.dp),
            onClick = onClick,
            playing = playerState.ready.value
        )
    }
}
