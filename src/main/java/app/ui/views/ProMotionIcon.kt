/*
 * Shows the brand promotion drawable inside an IconButton whose click handler does nothing. The
 * button gives it a button's sizing and a content description.
 */
package app.ui.views

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import revive.app.R

@Composable
fun ProMotionIcon(modifier: Modifier = Modifier) {
    IconButton(onClick = {}, modifier = modifier) {
        // Color.Unspecified keeps the drawable's own colors instead of tinting it with the current
        // content color.
        Icon(
            painter = painterResource(id = R.drawable.brand_promotion_gif),
            contentDescription = stringResource(id = R.string.label_pro_motion_animated),
            tint = Color.Unspecified
        )
    }
}
