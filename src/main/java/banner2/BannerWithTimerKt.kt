/*
 * Shows a full-size promotional banner with a background image, a live hours:minutes:seconds
 * countdown, a title and a notification button. BannerWithTimer keeps the remaining seconds in
 * Compose state, and a coroutine lowers that state once a second. Each change recomposes the timer
 * text. When the count reaches zero, the coroutine calls the caller's completion callback.
 * NotifyButton is the clickable pill at the bottom, and the same highlighted flag drives both its
 * border colour and its icon.
 */
package banner2

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.theme.AppColors
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit
import revive.app.R

@Composable
fun BannerWithTimer(
    modifier: Modifier = Modifier,
    title: String,
    actionTitle: String,
    backgroundUri: Uri,
    seconds: Long,
    highlighted: Boolean,
    onSubscribeClicked: () -> Unit,
    onCountDownFinished: () -> Unit
) {
    // The state is seeded from seconds only on first composition because remember has no key, so a
    // later seconds argument does not reset the timer.
    val countDown = remember { mutableStateOf(seconds) }
    // Ticks the remaining seconds down once per second, then reports completion
    LaunchedEffect(key1 = Unit) {
        // A seconds value of zero or less skips the loop, so onCountDownFinished runs at once.
        // Keyed on Unit, the effect starts once per entry into composition and keeps the callbacks
        // captured at that time.
        while (countDown.value > 0) {
            delay(1000)
            countDown.value--
        }
        onCountDownFinished()
    }
    // The caller's modifier is chained after fillMaxSize and the gradient, so its settings apply
    // on top of those defaults.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        AppColors.gradientStart,
                        AppColors.gradientEnd
                    )
                )
            )
            .then(modifier)
    ) {
        AsyncImage(
            model = backgroundUri,
            contentDescription = "Banner background image",
            modifier = Modifier
                .fillMaxSize()
                .align(alignment = Alignment.TopCenter),
            contentScale = ContentScale.FillWidth,
        )
        // Column with lower alignment for item content
        Column(
            modifier = Modifier
                .padding(start = 16.dp)
                .align(alignment = Alignment.BottomStart),
            verticalArrangement = Arrangement.Top
        ) {
            // Example: 3725 seconds gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5 seconds,
            // shown as 01:02:05. Hours are not wrapped, so 100 hours prints as 100.
            val hours = TimeUnit.SECONDS.toHours(countDown.value)
            val minutes = TimeUnit.SECONDS.toMinutes(countDown.value) % 60
            // This local shadows the seconds parameter, and toSeconds on a seconds value returns
            // it unchanged.
            val seconds = TimeUnit.SECONDS.toSeconds(countDown.value) % 60
            Text(
                text = String.format("%02d:%02d:%02d", hours, minutes, seconds),
                fontSize = 23.sp,
                color = AppColors.accent,
                modifier = Modifier.graphicsLayer {
                    // The offset is 24 pixels, not dp. It moves only the drawn text, so layout
                    // space is kept and the timer draws closer to the title.
                    translationY = 24F
                },
                fontWeight = FontWeight.W600
            )

            Text(
                text = title,
                fontSize = 44.sp,
                color = AppColors.accent,
                lineHeight = 44.sp,
                fontWeight = FontWeight.Bold
            )

            Spacer(modifier = Modifier.height(8.dp))
            NotifyButton(
                modifier = Modifier.height(40.dp),
                onClick = onSubscribeClicked,
                label = actionTitle,
                highlighted = highlighted
            )
        }
    }
}

/**
 * The opt-in is required because the Material Card overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NotifyButton(
    modifier: Modifier = Modifier,
    label: String,
    highlighted: Boolean,
    onClick: () -> Unit,
) {
    // When not highlighted, the 1 dp border takes the surface colour and blends into the
    // background. The button keeps the same size in both states.
    Card(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(20.dp),
        backgroundColor = AppColors.surface,
        border = BorderStroke(
            width = 1.dp,
            color = if (highlighted) AppColors.accent else AppColors.surface
        ),
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(
                    id = if (highlighted) {
                        // The icon switches along with the border, so both show the highlighted
                        // state together.
                        R.drawable.ic_notification
                    } else {
                        R.drawable.ic_notification_off
                    }
                ),
                contentDescription = "Notify button icon",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(start = 12.dp, top = 8.dp, end = 0.dp, bottom = 8.dp)
            )
            Text(
                text = label,
                color = Color.White,
                modifier = Modifier
                    .padding(start = 4.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    .align(Alignment.CenterVertically),
                style = MaterialTheme.typography.button
            )
        }

    }
}
