/*
 * Wraps content in a centred box that spins endlessly, with a 40dp canvas behind the content that
 * grows and shrinks. Both motions run on one infinite transition.
 */
package app.ui.composable

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp

@Composable
fun PulsingBackground(
    modifier: Modifier = Modifier,
    targetScale: Float = 1.2f,
    content: @Composable () -> Unit,
) {
    val infiniteTransition = rememberInfiniteTransition()

    // Moves from 1 to targetScale over one second, then back, because of RepeatMode.Reverse, so a
    // full pulse takes two seconds. With the default 1.2, the canvas peaks at 48dp.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = targetScale,
        animationSpec = infiniteRepeatable(tween(1000), RepeatMode.Reverse),
    )

    // Keyframes with only a duration interpolate linearly from 0 to 360 degrees over three
    // seconds. Restarting at 0 looks the same as 360, so the spin shows no jump.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(keyframes { durationMillis = 3000 }),
    )

    // Rotation is applied to the whole box, so content() turns together with the canvas.
    Box(
        modifier = modifier.rotate(rotation),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            modifier = Modifier
                .size(40.dp)
                .scale(scale),
            onDraw = {},
        )

        content()
    }
}
