/*
 * Holds one composable lambda that draws the subscription_dialog_title string centered, in
 * AppColors.secondaryText with the theme's body2 style. Its output matches
 * SubscriptionScreenTitleLambda, and the AnimatedVisibilityScope receiver goes unused.
 */
package subscription.views

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppColors
import revive.app.R

object SubscriptionTitleLambda {
    val instance: @Composable AnimatedVisibilityScope.() -> Unit = {
        Text(
            text = stringResource(
                R.string.subscription_dialog_title,
            ),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body2,
        )
    }
}
