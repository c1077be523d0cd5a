/*
 * Shows a full-screen processing screen: an indeterminate progress bar with a status text sits
 * near the bottom over an animated background, plus an optional close button.
 * `AnimateViewProcessing` lays out the screen and calls `ReviveProcessing` for the rounded bar.
 * The only way out is `onAction`, which is wired to the close button.
 */
package animate.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import revive.app.R
import app.ui.composable.AnimatedBackgroundScreen
import app.ui.composable.BaseScreen
import app.ui.composable.CloseButton

@Composable
fun AnimateViewProcessing(
    text: String,
    statusBarPadded: Boolean = false,
    onAction: () -> Unit = {}
) {
    BaseScreen {
        AnimatedBackgroundScreen(
            "android.resource://${LocalContext.current.packageName}/${R.raw.particles}",
            0f
        ) {
            // The close button, and so `onAction`, only exists when `statusBarPadded` is true.
            // With the default false, the callback is never invoked.
            if (statusBarPadded) {
                CloseButton(
                    modifier = Modifier
                        .statusBarsPadding()
                        .padding(16.dp),
                    onClick = onAction
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This is the only weighted child, so it takes all the leftover height. That
                // pushes the bar and text to the bottom, 26dp above the navigation bar inset.
                Spacer(modifier = Modifier.weight(1f))
                // The 40dp horizontal padding is applied before `fillMaxWidth` inside
                // `ReviveProcessing`, so the bar spans the column width minus 80dp. For example, a
                // 360dp-wide screen gives a 280dp bar.
                ReviveProcessing(
                    8.dp,
                    Modifier
                        .padding(horizontal = 40.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.subtitle1,
                    fontWeight = FontWeight.Medium
                )
                Spacer(modifier = Modifier.size(26.dp))
            }
        }
    }
}

@Composable
fun ReviveProcessing(
    height: Dp,
    modifier: Modifier = Modifier
) {
    // With no progress value, the indicator is indeterminate. Clipping to `CircleShape` after
    // setting the height rounds the ends into half-circles of radius height/2, which is 4dp at the
    // 8dp used above.
    LinearProgressIndicator(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(CircleShape)
    )
}
