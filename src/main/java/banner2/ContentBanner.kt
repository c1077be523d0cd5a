/*
 * Builds a full-size banner that paints a vertical gradient, puts either a remote image or a video
 * player over it, and overlays a text-and-button block at the bottom-left. The two ContentBanner
 * overloads differ only in that background layer. Both pass the same title, subtitle, button text
 * and click callback to Content. The banner surface and its button both call the same onClick, so
 * a tap on either one triggers it.
 */
package banner2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.exoplayer2.ExoPlayer
import image.AppIcon
import ui.text.UiText
import app.theme.AppColors
import app.player.PlayerState
import app.player.ComposablePlayerView

/**
 * Declared on BoxScope so the column can align itself to the bottom-left of the enclosing banner
 * Box.
 */
@Composable
fun BoxScope.Content(
    title: UiText,
    subtitle: UiText?,
    buttonText: UiText,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(start = 16.dp)
            .align(Alignment.BottomStart)
    ) {
        // graphicsLayer shifts the label down 24 pixels at draw time only, so it moves toward the
        // title while the column still reserves its unshifted space.
        Text(
            text = stringResource(2131952294),
            modifier = Modifier.graphicsLayer(translationY = 24f),
            color = AppColors.labelColor,
            fontSize = 12.sp
        )
        Text(
            text = title.asComposableString(),
            fontSize = 44.sp,
            color = Color.White,
            fontStyle = FontStyle.Normal,
            fontWeight = FontWeight.Bold,
            lineHeight = 52.sp
        )
        // With a null subtitle, both the 4dp spacer and the text are skipped, which leaves the
        // title 16dp above the button.
        subtitle?.let {
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = it.asComposableString(),
                fontSize = 16.sp,
                color = Color.White,
                fontWeight = FontWeight.Normal
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        BannerButton(
            buttonText = buttonText.asComposableString(),
            onClick = onClick,
            modifier = Modifier.height(40.dp)
        )
    }
}

@Composable
fun ContentBanner(
    title: UiText,
    subtitle: UiText?,
    buttonText: UiText,
    backgroundUrl: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val gradient = Brush.verticalGradient(
        colors = listOf(
            AppColors.gradientStart,
            AppColors.gradientEnd
        )
    )
    // The caller's modifier is chained after fill, background and clickable, so a caller padding,
    // for example, insets the children but not the gradient or the tap area.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient)
            .clickable(onClick = onClick)
            .then(modifier)
    ) {
        // Children draw in order, so the image sits above the gradient and the content column sits
        // above the image.
        ImageBackground(backgroundUrl)
        Content(title, subtitle, buttonText, onClick)
    }
}

@Composable
fun ContentBanner(
    title: UiText,
    subtitle: UiText?,
    buttonText: UiText,
    state: PlayerState,
    exoPlayer: ExoPlayer,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val gradient = Brush.verticalGradient(
        colors = listOf(
            AppColors.gradientStart,
            AppColors.gradientEnd
        )
    )
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(gradient)
            .clickable(onClick = onClick)
            .then(modifier)
    ) {
        // This uses the same layering as the image overload, with the player view in place of the
        // image. The player and its state come from the caller, and nothing here creates them.
        VideoBackground(state, exoPlayer)
        Content(title, subtitle, buttonText, onClick)
    }
}

@Composable
fun ImageBackground(url: String) {
    AppIcon(
        model = url,
        contentDescription = "Banner background image",
        modifier = Modifier.fillMaxSize()
    )
}

@Composable
fun VideoBackground(state: PlayerState, exoPlayer: ExoPlayer) {
    ComposablePlayerView(
        state = state,
        exoPlayer = exoPlayer,
        modifier = Modifier.fillMaxSize()
    )
}
