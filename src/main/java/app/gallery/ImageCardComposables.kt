/*
 * Composable lambdas used as fixed card content: one draws the photo capture icon, the other draws
 * nothing.
 */
package app.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * Because size follows wrapContentSize, the image is always drawn at 48 dp square.
 */
internal val photoCaptureIcon: @Composable () -> Unit = {
    // Drawable resource of the capture button.
    val painter = painterResource(id = 2131231241)
    val description = "Photo capture button"
    val modifier = Modifier.wrapContentSize().size(48.dp)
    Image(painter, description, modifier)
}

/**
 * Emits no UI, for a slot that must hold a composable.
 */
internal val emptyImageCardLambda: @Composable () -> Unit = {
}
