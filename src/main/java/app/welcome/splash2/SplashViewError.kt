/*
 * Draws the splash screen's error state inside a Box: an error icon, a bold white headline, a grey
 * description and a full-width retry button, stacked from top to bottom. Both texts come from
 * UiText values passed in, and pressing the button only calls onRetry.
 */
package app.welcome.splash2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import revive.app.R
import ui.text.UiText

@Composable
internal fun BoxScope.SplashViewError(
    message: UiText,
    description: UiText,
    onRetry: () -> Unit,
) {
    // Centring the column relies on the enclosing Box, which is why this is a BoxScope extension;
    // the 56dp side insets narrow the text block.
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 56.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The icon is tinted with the secondary text colour, matching the description below it.
        Icon(
            painter = painterResource(R.drawable.ui_error),
            contentDescription = "Error image, something went wrong when data downloading",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(8.dp),
            tint = AppColors.secondaryText
        )

        // The 16dp vertical padding separates the headline from both the icon and the description.
        Text(
            text = message.asComposableString(),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = 16.dp),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )

        Text(
            text = description.asComposableString(),
            modifier = Modifier
                .align(Alignment.CenterHorizontally),
            color = AppColors.secondaryText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )

        // The button calls onRetry directly, so any reload or state reset must happen in the
        // caller.
        Button(
            onClick = onRetry,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp, vertical = 16.dp)
        ) {
            // The label comes from the retry string resource, so it follows the app's current
            // locale.
            Text(
                modifier = Modifier.padding(8.dp),
                text = stringResource(id = R.string.retry),
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}
