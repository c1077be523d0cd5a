/*
 * Shows an indeterminate circular spinner in the theme's primary color with a 10dp stroke.
 */
package app.ui.composable

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProgressCircularIndeterminate(modifier: Modifier = Modifier) {
    // The 76dp size comes after the caller's modifier, so a size the caller sets earlier takes
    // precedence.
    CircularProgressIndicator(
        modifier = modifier.size(76.dp),
        color = MaterialTheme.colors.primary,
        strokeWidth = 10.dp,
    )
}
