/*
 * Renders a subscription info block as a column with a logo, a title line and a list of feature
 * rows, each row an icon followed by text. SubscriptionInfoView builds the column and hands each
 * feature string to InfoViewFeatureText. When no list is passed, DefaultFeatures supplies three
 * rows from string resources.
 */
package subscription.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measured
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import revive.app.R
import image.AppIcon
import app.theme.AppColors

/**
 * Emits its three rows without a layout container of its own, so they stack in whatever layout
 * calls it, here the Column of SubscriptionInfoView.
 */
@Composable
fun DefaultFeatures() {
    InfoViewFeatureText(text = stringResource(R.string.subscription_on_network))
    InfoViewFeatureText(text = stringResource(R.string.subscription_sleep_status))
    InfoViewFeatureText(text = stringResource(R.string.subscription_check_status))
}

/**
 * Each row centres icon and text vertically and pads 8 dp above and below, so the content of
 * consecutive rows sits 16 dp apart.
 */
@Composable
public fun InfoViewFeatureText(
    text: String
) {
    Row(
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start, modifier = Modifier.padding(horizontal = 0.dp, vertical = 8.dp)
    ) {

        // The icon is given by a fixed numeric resource id, so every row shows the same icon.
        AppIcon(
            resId = 2131231184,
            contentDescription = "",
            Modifier.size(24.dp),
        )
        Spacer(Modifier.width(10.dp))
        Text(text = text, textAlign = TextAlign.Center, style = TextStyle( color = AppColors.textColor, fontSize = 17.sp, fontWeight = FontWeight.Medium))
    }

}

@Composable
public fun SubscriptionInfoView(title: String?, features: List<String>?) {


    Column(modifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth(), verticalArrangement  = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        ReviveProLogo(modifier = Modifier.alignBy(Measured::measuredHeight))
        Spacer(Modifier.height(6.dp))

        // A null title falls back to the upgrade string resource, while an empty string is shown
        // as is.
        Text(
            text = title ?: stringResource(R.string.subscription_upgrade_to_pro),
            textAlign = TextAlign.Center,
            style = TextStyle( color = AppColors.textColor, fontSize = 17.sp, fontWeight = FontWeight.Normal)
        )
        Spacer(Modifier.height(16.dp))

        // A null list shows the three default rows, but an empty list shows no rows at all.
        if (features == null) DefaultFeatures() else features.forEach { InfoViewFeatureText(text = it) }


    }
}
