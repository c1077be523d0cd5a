/*
 * Draws a Material button with the banner's label, 20 dp rounded corners and the app's button
 * colours, and passes clicks unchanged to the caller's handler.
 */
package banner2

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppColors

/**
 * The call-to-action button of a content banner.
 */
@Composable
fun BannerButton(
    buttonText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the button itself, so any size or padding it sets applies to
    // the whole button.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppColors.buttonBackground,
            contentColor = AppColors.buttonContent,
        ),
    ) {
        Text(text = buttonText)
    }
}
