package app.home.screen

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import revive.app.R

/**
 * The app's horizontal logo, shown at the start of the home toolbar.
 */
@Composable
fun ReviveLogo() {
    Image(painter = painterResource(id = R.drawable.revive_horizontal_logo), contentDescription = null)
}
