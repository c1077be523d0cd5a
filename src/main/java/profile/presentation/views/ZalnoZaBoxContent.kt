/*
 * Lays out saved clips in a staggered grid inside a vertically scrolling area. Each tile is sized
 * from the parent's maximum width: its width is half of that width, and its height keeps the
 * clip's aspect ratio. Both sizes are converted from pixels to dp with the given density. Each
 * tile is a rounded, clickable SavedClipViewItem that passes its clip to onClick.
 */
package profile.presentation.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.profile.ui.ScreenPadding
import app.theme.AppColors
import revive.app.feature.profile.domain.model.SavedClip

@Composable
fun BoxWithConstraintsScope.ZalnoZaBoxContent(
    clips: List<SavedClip>,
    density: Density,
    onClick: (SavedClip) -> Unit
) {
    StaggeredGrid(
        modifier =
        Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp)
            .verticalScroll(rememberScrollState()),
        contentPadding = PaddingValues(top = ScreenPadding)
    ) {
        for (clip in clips) {
            // Each item takes half the available width; its height keeps the clip's aspect ratio
            val itemWidth =
                remember(constraints, clip.height, clip.width) {
                    with(density) { (constraints.maxWidth / 2).toDp() }
                }
            val itemHeight =
                remember(constraints, clip.height, clip.width) {
                    // Example: a maxWidth of 1080px gives a width of 540px, and a 1080x1920 clip
                    // gets a height of 1920 * 540 / 1080 = 960px. maxWidth / 2 is integer
                    // division, so an odd width loses half a pixel. A nonzero clip.width is
                    // assumed.
                    with(density) { (clip.height * (constraints.maxWidth / 2) / clip.width).toDp() }
                }
            // Keying by the clip ties each tile's composition to that clip rather than to its
            // position in the list.
            key(clip) {
                SavedClipViewItem(
                    savedClip = clip,
                    modifier =
                        Modifier
                            .padding(8.dp)
                            .size(width = itemWidth, height = itemHeight)
                            .clip(RoundedCornerShape(24.dp))
                            .background(AppColors.card)
                            .clickable {
                                onClick(clip)
                            }
                )
            }
        }
    }
}
