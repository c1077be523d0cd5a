/*
 * Builds round 40dp toolbar icon buttons. Close and settings both delegate to ToolbarButton, which
 * draws a circular background behind an Icon and forwards the click. Close uses the rounded
 * Material close vector with its own tint, while settings draws a drawable resource untinted.
 */
package app.ui.composable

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
import revive.app.R
import app.theme.AppColors

@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ToolbarButton(
        modifier = modifier,
        painter = rememberVectorPainter(Icons.Rounded.Close),
        tint = AppColors.closeIconTint,
        contentDescription = "close",
        onClick = onClick,
    )
}

@Composable
fun SettingsButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    ToolbarButton(
        modifier = modifier,
        painter = painterResource(id = R.drawable.img_ic_settings),
        contentDescription = "settings",
        onClick = onClick,
    )
}

@Composable
fun ToolbarButton(
    modifier: Modifier = Modifier,
    painter: Painter,
    tint: Color = Color.Unspecified,
    contentDescription: String = "Toolbar action button icon",
    onClick: () -> Unit,
) {
    // Clipping comes before background so the fill stays inside the circle. The caller's modifier
    // comes first, so a size it sets overrides the 40dp here.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .clip(CircleShape)
            .background(AppColors.toolbarButtonBackground)
            .size(40.dp),
    ) {
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
        )
    }
}
