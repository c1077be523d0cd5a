/*
 * Lays out an action bar with a close action on the leading side and, on the trailing side, a mute
 * toggle, a 16 dp gap and a pill-shaped done button. It keeps no state of its own: the caller
 * supplies isMuted and handles every tap through the three callbacks.
 */
package animate.views

import actionbar.ActionBar
import app.elverix.compose.MuteButton
import app.theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import revive.app.R

@Composable
fun AnimateResultToolbar(
    onCloseClicked: () -> Unit,
    isMuted: Boolean,
    onMuteClicked: () -> Unit,
    onDoneClicked: () -> Unit
) {
    // In the done button's Box, clip comes before background so the fill takes the rounded shape,
    // and clickable comes before padding so the whole pill, padding included, takes taps.
    ActionBar(
        leadingContent = {
            AnimateResultToolbarContent(
                onNavigationClick = onCloseClicked
            )
        },
        actionsContent = {
            MuteButton(
                onClick = onMuteClicked,
                muted = isMuted
            )

            Spacer(modifier = Modifier.width(16.dp))

            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(50))
                    .background(AppColors.buttonBackground)
                    .clickable { onDoneClicked() }
                    .padding(horizontal = 12.dp)
                    .height(40.dp),
                contentAlignment = Alignment.Center
            ) {
                // The Box fixes only the height at 40 dp, so the pill's width follows the label's
                // length plus 12 dp on each side.
                Text(
                    text = stringResource(R.string.done_materialDesign3),
                    color = AppColors.buttonContent,
                    fontSize = 15.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                )
            }
        }
    )
}
