/*
 * Shared Compose pieces for building screens: a themed fixed-height button, a full-size surface
 * wrapper, and a screen that plays a video behind its content. The video screen reads its player
 * from a composition local. It then stacks the video, a dark bottom gradient and the caller's
 * content in one Box, so each later child draws over the earlier ones.
 */
package app.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.player.LocalExoPlayer
import app.player.ComposablePlayerView
import app.player.rememberPlayerState
import app.theme.AppColors

@Composable
fun DefaultButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    backgroundColor: Color = AppColors.buttonBackground,
    contentColor: Color = AppColors.buttonContent,
){
    // The content color is passed to the Text rather than to buttonColors, so it sets only the
    // label's color.
    Button(
        onClick = onClick,
        modifier = modifier.height(56.dp),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor)
    ) {
        Text(
            text = text,
            style = MaterialTheme.typography.body1,
            color = contentColor,
        )
    }
}

@Composable
fun BaseScreen(
    content: @Composable () -> Unit,
){
    Surface(
        modifier = Modifier
            .fillMaxSize(),
    ) {
        content()
    }
}

@Composable
fun AnimatedBackgroundScreen(
    videoUrl: String,
    alpha: Float = 1f,
    content: @Composable BoxScope.() -> Unit,
) {
    // The player is read from the composition local rather than created here, so the provider
    // above this screen decides its lifetime.
    val exoPlayer = LocalExoPlayer.current

    Box(
        modifier = Modifier
            .fillMaxSize(),
    ) {

        ComposablePlayerView(
            exoPlayer = exoPlayer,
            placeholder = {
                AsyncImagePlaceholderFillMaxSize(
                    // Превью картинка
                    previewUrl = it,
                )
            },
            modifier = Modifier
                .fillMaxSize(),
            resizeMode = 2,
            state = rememberPlayerState(
                ready = true,
                volume = alpha,
                videoUrl = videoUrl,
            )
        )

        // This is drawn after the video and before the content, so it darkens only the bottom
        // 366dp of the video and never covers the content.
        BlackSemiTransparentGradient(
            Modifier
                .height(366.dp)
                .align(Alignment.BottomCenter)
        )

        // The Box is passed as the receiver so the content can call align, as the gradient does.
        content.invoke( this@Box )
    }
}

@Composable
fun BlackSemiTransparentGradient(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        AppColors.SemiTransparentBlack,
                        Color.Black
                    ),
                )
            )
    )
}
