/*
 * Provides two "new" badges: a static, pill-shaped accent text label and an animated variant that
 * loops a raw Lottie resource.
 */
package app.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import app.theme.AppColors
import revive.app.R

@Composable
fun NewLabel(modifier: Modifier = Modifier) {
    // The background is applied before the padding, so the rounded fill also covers the padded
    // area around the caption text.
    Text(
        text = stringResource(R.string.new_label),
        style = MaterialTheme.typography.caption,
        fontWeight = FontWeight.Medium,
        color = AppColors.accent,
        modifier = modifier
            .background(AppColors.surface, RoundedCornerShape(48.dp))
            .padding(horizontal = 8.dp, vertical = 4.dp)
    )
}

@Composable
fun NewLabelAnimated(modifier: Modifier = Modifier) {
    // The composition loads asynchronously and stays null until it is ready. The progress
    // animation and LottieAnimation both take a nullable composition, so nothing is drawn until
    // then.
    val opt = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.performance_rocket))
    val composition = opt.value
    // Loops the animation indefinitely; progress is read lazily by the indicator
    val progress = animateLottieCompositionAsState(composition, iterations = Int.MAX_VALUE)
    LottieAnimation(
        composition = opt.value,
        progress = { progress.value },
        modifier = modifier,
    )
}
