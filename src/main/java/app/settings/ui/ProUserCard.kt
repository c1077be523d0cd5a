/*
 * Draws the settings card whose colours, icon and text follow the subscription state. ProUserCard
 * puts the text panel and the state icon together in a Box, and both are aligned to the bottom.
 * The icon is drawn second, so it sits on top of the panel near its lower right corner. The panel
 * alone takes the caller's modifier, the rounded clip, the background and the click, and each
 * click passes the current state back out. When the user is not subscribed, the text comes from
 * the banner config, and string resources are used as the fallback.
 */
package app.settings.ui

import account.action.SubscriptionState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import image.AppIcon
import revive.app.R
import settings.banner.SettingsBannerConfig

@Composable
fun ProUserCard(
    subscriptionState: SubscriptionState,
    bannerConfig: SettingsBannerConfig?,
    onClick: (SubscriptionState) -> Unit,
    modifier: Modifier = Modifier
) {
    Box {
        // Modifier order matters here: the caller's modifier comes before the clip, the background
        // comes after the clip so its fill has rounded corners, and the padding is last so the
        // clickable area includes it. A subscribed user gets a gradient whose two stops are the
        // same colour, which is a flat fill.
        CardText(
            subscriptionState,
            bannerConfig,
            Modifier
                .align(Alignment.BottomCenter)
                .then(modifier)
                .clip(RoundedCornerShape(16.dp))
                .background(
                    if (subscriptionState is SubscriptionState.NotSubscribed) Brush.horizontalGradient(
                        listOf(AppColors.gradientStart, AppColors.gradientEnd)
                    )
                    else Brush.horizontalGradient(listOf(AppColors.solidColor, AppColors.solidColor))
                )
                .clickable { onClick(subscriptionState) }
                .padding(16.dp)
        )
        // The 16dp end padding keeps the icon inside the panel's rounded right edge.
        CardImage(subscriptionState, Modifier.align(Alignment.BottomEnd).padding(end = 16.dp))
    }
}

// Icon represents current state of subscription (Active / Inactive).
@Composable
private fun CardImage(state: SubscriptionState, modifier: Modifier) {
    AppIcon(
        modifier = modifier,
        resId = when (state) {
            // Because this when has no else branch, it compiles only while its cases cover every
            // SubscriptionState.
            SubscriptionState.NotSubscribed -> R.drawable.app_star
            is SubscriptionState.Subscribed -> R.drawable.app_bolt
        },
        contentDescription = stringResource(R.string.settings_upgrade_to_pro_title)
    )
}

// Displays stateful text in Card
@Composable
private fun CardText(
    subscriptionState: SubscriptionState,
    bannerConfig: SettingsBannerConfig?,
    modifier: Modifier
) {
    val context = LocalContext.current
    // The title is recomputed only when the state or the banner config changes. For example, a not
    // subscribed user with a banner title of "  " fails the isNotBlank check, which gives null, so
    // the resource title is used.
    val title = remember(subscriptionState, bannerConfig) {
        when (subscriptionState) {
            is SubscriptionState.Subscribed -> context.getString(R.string.subscribed)
            SubscriptionState.NotSubscribed -> bannerConfig?.title?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.settings_upgrade_to_pro_title)
        }
    }
    // A subscribed user's subscribedTill value fills the argument of the subscription_ends string.
    val subtitle = remember(subscriptionState, bannerConfig) {
        when (subscriptionState) {
            is SubscriptionState.Subscribed -> context.getString(R.string.subscription_ends, subscriptionState.subscribedTill)
            SubscriptionState.NotSubscribed -> bannerConfig?.subtitle?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.settings_upgrade_to_pro_subtitle)
        }
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            color = AppColors.titleColor,
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Bold
        )
        // This puts a fixed 4dp gap between the title and the subtitle.
        Spacer(Modifier.size(4.dp))
        Text(
            text = subtitle,
            color = AppColors.subtitleColor,
            style = MaterialTheme.typography.body2,
        )
    }
}
