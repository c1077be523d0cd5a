/*
 * Supplies ready-made composable slot content for the onboarding screen: a light-gray intro
 * subtitle and a call-to-action row with a forward-arrow icon before its label. Both are stored as
 * vals on an object, so callers pass the same lambda instance on every access.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import revive.app.R

object OnboardingScreenComposables {

    val subtitleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.app_intro_title),
            color = AppColors.LightGray,
            style = MaterialTheme.typography.subtitle1
        )
    }

    /**
     * The RowScope receiver is what makes align(Alignment.CenterVertically) available, so this
     * lambda only runs inside a Row-scoped slot, such as a Material Button's content, where it
     * vertically centers the icon beside the text.
     */
    val playButtonLambda: @Composable RowScope.() -> Unit = {
        Icon(
            modifier = Modifier
                .padding(horizontal = 8.dp)
                .align(Alignment.CenterVertically),
            painter = painterResource(id = R.drawable.ic_arrow_forward_24),
            contentDescription = "Onboarding play icon"
        )
        Text(
            text = stringResource(R.string.app_intro_cta),
            style = MaterialTheme.typography.subtitle1
        )
    }
}
