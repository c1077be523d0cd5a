/*
 * Draws the result toolbar's single close button in the app's background and on-background colors
 * and passes its clicks to onNavigationClick.
 */
package animate.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.elverix.compose.ReviveIconButton
import app.theme.AppColors
import revive.app.R

@Composable
fun AnimateResultToolbarContent(
    onNavigationClick: () -> Unit
) {
    ReviveIconButton(
        background = AppColors.background,
        painter = painterResource(R.drawable.close_icon),
        tint = AppColors.onBackground,
        onClick = onNavigationClick
    )
}
