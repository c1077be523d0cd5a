/*
 * Shows one button whose label, color and click action follow the item selected in the tool's
 * collections. The selection is read from state.collectionsState. If that item is a video, the
 * button uses the accent color and the select label, and it passes the video to
 * state.onVideoSelected. Otherwise the button uses the primary color and the cancel label, and it
 * calls state.onCloseClick.
 */
package lanvavel.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preview.PreviewMedia.Video as VideoMedia
import app.theme.AppColors
import revive.app.R

@Composable
fun AddIntroBottomBar(
    state: ToolViewState,
    modifier: Modifier = Modifier
) {
    // Selected item of the selected collection, if any
    val currentMedia by remember(state.collectionsState) {
        // derivedStateOf makes readers recompose only when the selected item changes, not on every
        // collections update; a new collectionsState rebuilds it.
        derivedStateOf {
            // Only the first selected collection is searched, and only its first selected item is
            // taken; if either is missing, the result is null.
            state.collectionsState.value.firstOrNull { it.isSelected }
                ?.items?.firstOrNull { it.isSelected }
        }
    }
    // A null selection is not VideoMedia, so an empty selection gives false here and the button
    // falls back to cancel.
    val isVideoSelected = currentMedia is VideoMedia
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = if (isVideoSelected) AppColors.accent else AppColors.primary
    )
    Button(
        onClick = {
            val media = currentMedia
            if (media is VideoMedia) {
                state.onVideoSelected(media)
            } else {
                state.onCloseClick()
            }
        },
        modifier = modifier
            .height(48.dp),
        colors = colors
    ) {
        // The label and the button color share isVideoSelected, so they always switch together.
        Text(
            text = stringResource(
                id = if (isVideoSelected) R.string.select_top_video else R.string.cancel
            ),
            modifier = Modifier
                .padding(horizontal = 72.dp),
            color = AppColors.onPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
