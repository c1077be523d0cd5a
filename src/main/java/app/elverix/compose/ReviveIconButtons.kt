/*
 * Compose icon buttons for player and screen controls, each built on the Material IconButton. The
 * favorite, play and mute buttons each pick one of two drawables and a content description from a
 * Boolean and pass them to AppIcon, so the caller holds that state and changes it in onClick. The
 * back and close buttons call ReviveIconButton, which draws a tinted painter on a filled circle.
 * The favorite and play buttons use IconSize, while ReviveIconButton and MuteButton use 40 dp.
 */
package app.elverix.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import image.AppIcon
import app.theme.AppColors
import revive.app.R

/**
 * Shared 32 dp size for the favorite and play buttons, so changing it resizes both.
 */
val IconSize = 32.dp

@Composable
fun FavoriteIconButton(
    favorite: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(IconSize),
    ) {
        AppIcon(
            if (favorite) R.drawable.ic_player_control_favorite
            else R.drawable.ic_player_control_favorite_not,
            contentDescription = "favorite"
        )
    }
}

@Composable
fun PlayIconButton(
    playing: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(IconSize),
    ) {
        // The drawable names the action a click takes: stop while playing and play otherwise, and
        // the description follows the same choice.
        AppIcon(
            if (playing) R.drawable.ic_player_control_stop
            else R.drawable.ic_player_control_play,
            contentDescription = if (playing) "stop" else "play"
        )
    }
}

@Composable
fun BackIconButton(
    modifier: Modifier = Modifier,
    background: Color = AppColors.buttonBackground,
    onClick: () -> Unit,
) {
    ReviveIconButton(
        modifier = modifier,
        background = background,
        painter = painterResource(R.drawable.ic_background_arrow),
        onClick = onClick,
    )
}


@Composable
fun ReviveIconButton(
    modifier: Modifier = Modifier,
    background: Color = AppColors.buttonBackground,
    painter: Painter,
    tint: Color = AppColors.ButtonTint,
    contentDescription: String? = "App icon button",
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so a size set there constrains the later 40 dp. Clip runs
    // before background so the fill is drawn inside the circle and not as a square.
    IconButton(
        modifier = modifier
            .clip(CircleShape)
            .background(background)
            .size(40.dp),
        onClick = onClick,
    ) {
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
        )
    }
}

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    background: Color = AppColors.CloseButtonBackground,
    onClick: () -> Unit,
) {
    ReviveIconButton(
        modifier = modifier,
        background = background,
        painter = rememberVectorPainter(Icons.Rounded.Close),
        tint = AppColors.CloseButtonTint,
        onClick = onClick,
    )
}

@Composable
fun MuteButton(
    modifier: Modifier = Modifier,
    muted: Boolean,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = modifier.size(40.dp),
    ) {
        AppIcon(
            if (muted) R.drawable.ic_sound_on else R.drawable.ic_sound_off,
            contentDescription = if (muted) "turn on the sound" else "mute"
        )
    }
}
