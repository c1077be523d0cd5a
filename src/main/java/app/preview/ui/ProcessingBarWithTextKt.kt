/*
 * Shows a busy state as an animated linear bar centered above one caption resolved from UiText,
 * with the bar's sizing and shape kept in a reusable helper.
 */
package app.preview.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import ui.text.UiText

@Composable
fun ProcessingBarWithText(text: UiText, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
            // This padding comes before fillMaxWidth inside the helper, so the bar spans the
            // column width minus 80dp and leaves a margin on each side.
            ProcessingProgressBar(height = 8.dp, modifier = Modifier.padding(horizontal = 40.dp))
            Text(
                text = text.asComposableString(),
                modifier = Modifier.padding(top = 16.dp),
                color = AppColors.primaryText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
    }
}

@Composable
fun ProcessingProgressBar(height: Dp, modifier: Modifier = Modifier) {

    // No progress value is passed, so the indicator animates indefinitely; clipping to CircleShape
    // after sizing fully rounds both ends at any height.
    LinearProgressIndicator(
        modifier = modifier
            .fillMaxWidth()
            .height(height)
            .clip(CircleShape),
    )
}
