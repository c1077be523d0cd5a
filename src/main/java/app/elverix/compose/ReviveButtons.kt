/*
 * Draws a full-width, tappable subscribe row with a lock-open icon and white button-styled text,
 * using the caller's label or a default string resource.
 */
package app.elverix.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import revive.app.R

/**
 * Clickable row with a lock icon and a label; falls back to the default
 * button text when [label] is null.
 */
@Composable
fun SubscribeButton(
    label: String?,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // The caller's modifier is applied first, then the 20dp horizontal padding, so the background
    // colour and the click area both sit inside that inset.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .background(color = AppColors.buttonBackground)
            .clickable(
                onClick = onClick,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The 8dp top and bottom padding on the icon mostly sets the row's height, because the row
        // aligns children to the top.
        Icon(
            painter = painterResource(id = R.drawable.ic_baseline_lock_open_24),
            contentDescription = "Lock icon",
            modifier = Modifier.padding(start = 12.dp, top = 8.dp, bottom = 8.dp, end = 0.dp)
        )
        // This align call overrides the row's Top alignment, centring the label against the icon's
        // height; a null label shows the default string resource.
        Text(
            text = label ?: stringResource(R.string.new_account_button_try),
            modifier = Modifier
                .padding(start = 4.dp, end = 16.dp)
                .align(Alignment.CenterVertically),
            color = Color.White,
            style = MaterialTheme.typography.button
        )
    }
}
