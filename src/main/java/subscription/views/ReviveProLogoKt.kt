/*
 * Shows the ic_revive_pro_logo drawable with a fixed content description, applying only the
 * caller's modifier.
 */
package subscription.views

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import revive.app.R

@Composable
fun ReviveProLogo(
    modifier: Modifier = Modifier,
) {
    Image(
        painter = painterResource(R.drawable.ic_revive_pro_logo),
        contentDescription = "Revive Pro logo",
        modifier = modifier,
    )
}
