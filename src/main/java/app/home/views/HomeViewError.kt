/*
 * Renders a full-screen error state: an icon, a bold title, a subtitle and a full-width Retry
 * button, stacked in a centered column. Callers can override the default texts and pass an onRetry
 * handler. Without one, the button falls back to EmptyRetryAction, so tapping it does nothing.
 */
package app.home.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import revive.app.R

/**
 * Every parameter has a default, so HomeViewError() can be called with no arguments. The default
 * onRetry is a single shared object rather than a new lambda.
 */
@Composable
fun HomeViewError(
    title: String = "An error occurred during data fetching",
    subtitle: String = "Check your internet connection and try again",
    onRetry: () -> Unit = EmptyRetryAction,
) {

    // The Box fills the whole screen, paints the AppColors.b background and centers its only
    // child.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.b),
        contentAlignment = Alignment.Center
    ) {
        // The 56dp horizontal padding narrows the column, so long title and subtitle text wraps
        // into centered lines.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 56.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon comes from the view_cross drawable and gets 8dp of padding on every side.
            Icon(
                painter = painterResource(id = R.drawable.view_cross),
                contentDescription = "Error image, something went wrong when data downloading",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(8.dp)
            )
            // The title starts from the body1 style but is forced to bold and white. The 16dp
            // above and below it separates it from the icon and the subtitle.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(horizontal = 0.dp, vertical = 16.dp),
                color = Color.White,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // The subtitle has no vertical padding of its own, so its gap from the title is the
            // title's 16dp bottom padding.
            Text(
                text = subtitle,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = AppColors.t,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
            // fillMaxWidth takes the column's width after its 56dp padding, and the button's own
            // 40dp horizontal padding insets it further. onRetry is passed straight through as the
            // click handler.
            Button(
                onClick = onRetry,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp, vertical = 16.dp),
                content = { Text(text = "Retry") }
            )
        }
    }
}
