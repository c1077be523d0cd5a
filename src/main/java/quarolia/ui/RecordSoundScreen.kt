/*
 * Lays out the sound-recording screen. The top part is a rounded, weighted image area: a blurred,
 * cropped copy of the image sits behind a sharp, width-fitted copy, with the recorder controls
 * pinned to its bottom. Below that area the screen shows either a confirm button or a hint text,
 * and only a DisplayRecorded recorder state selects the button. Recorder actions, confirm and back
 * are handed straight to the caller's callbacks, so the screen keeps no state of its own.
 */
package quarolia.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.systemBarsPadding
import coil.compose.AsyncImage
import coil.request.ImageRequest
import app.bitmap.BlurTransformation
import app.recorder.AdvertisementType
import app.recorder.RecorderState
import app.recorder.SoundRecorderLayout
import app.elverix.compose.ReviveIconButton
import revive.app.R
import app.theme.AppColors

@Composable
internal fun BoxScope.RecordSoundScreen(
    imageUrl: String,
    recorderState: RecorderState,
    onRecorderEvent: (type: AdvertisementType) -> Unit,
    onConfirmClick: () -> Unit,
    onBackClick: () -> Unit,
) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        // weight(1f) gives this box all the height the row below leaves. That row is 22 + 56 + 22
        // = 100dp for both the button and the text, so the image area keeps its size when the
        // recorder switches to DisplayRecorded.
        Box(
            modifier = Modifier
                .weight(1f)
                .clip(RoundedCornerShape(32.dp)),
        ) {
            // Only this backdrop request goes through the blur transformation (radius 20f,
            // downscaleFactor 1f). The centered AsyncImage below loads the same URL without it.
            val request = ImageRequest.Builder(context)
                .transformations(
                    listOf(
                        BlurTransformation(
                            context = context,
                            radius = 20f,
                            downscaleFactor = 1f
                        )
                    )
                )
                .data(imageUrl)
                .build()
            // Crop fills the whole rounded box, so the blurred copy covers any space the
            // width-fitted image leaves above and below it.
            AsyncImage(
                model = request,
                contentDescription = "background image",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            AsyncImage(
                model = imageUrl,
                contentDescription = "Zenrevel image",
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.Center)
            )

            // Composed last inside the box, so the recorder controls are drawn over both images.
            SoundRecorderLayout(
                state = recorderState,
                modifier = Modifier.align(Alignment.BottomCenter),
                onRecorderEvent = onRecorderEvent,
            )
        }
        if (recorderState is RecorderState.DisplayRecorded) {
            Button(
                onClick = onConfirmClick,
                modifier = Modifier
                    .padding(horizontal = 24.dp, vertical = 22.dp)
                    .height(56.dp)
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppColors.buttonBackground
                ),
                content = RecordSoundSingletons.buttonContentLambda
            )
        } else {
            // As with the button, the 22dp padding comes before the 56dp height, which keeps the
            // hint row at the same 100dp total.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 22.dp)
                    .height(56.dp),
                text = stringResource(id = R.string.quarolia_screen_describe_recorder),
                color = AppColors.descriptionText,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
    // Uses the BoxScope receiver, so the close button aligns to the top start of the caller's Box
    // rather than the column. Because it comes after the column, it is drawn above it.
    val painter = painterResource(id = R.drawable.ic_close)
    ReviveIconButton(
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(12.dp),
        background = AppColors.iconButtonBackground,
        painter = painter,
        onClick = onBackClick
    )
}
