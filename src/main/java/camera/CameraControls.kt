/*
 * Draws the camera screen's overlay controls and switches their content on a CaptureResult state.
 * CameraControls picks a hint and a bottom control row from that state: Idle shows capture and
 * switch-camera buttons, Ready shows a spinner, and Captured shows the photo full-screen with
 * retake and accept buttons. The smaller composables only lay out icons, text and colors, passing
 * each click lambda straight to the caller, and hold no state of their own.
 */
package camera

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.composable.CloseButton
import coil.compose.AsyncImage
import java.io.File
import revive.app.R

/**
 * Only renders: the caller owns the state and reacts to every callback, so state changes must come
 * from outside.
 */
@Composable
fun CameraControls(
    state: CaptureResult,
    onCloseClick: () -> Unit,
    onCaptureClick: () -> Unit,
    onSwitchCameraClick: () -> Unit,
    onRetakeClick: () -> Unit,
    onConfirmClick: () -> Unit
){
    Box(modifier = Modifier
        .statusBarsPadding()
        .fillMaxSize()) {
        // Declared first in the Box, so the close button and bottom column declared after it paint
        // on top of the photo; in Idle and Ready nothing is drawn here and whatever lies beneath
        // this Box shows through.
        if(state is CaptureResult.Captured) PhotoPreview(state.imageFile)
        CloseButton(modifier = Modifier
            .align(Alignment.TopStart)
            .padding(16.dp),onClick = onCloseClick)
        // The gradient runs from transparent to black so the white hint and buttons stay readable
        // over a bright photo; navigationBarsPadding comes after background, so the gradient
        // reaches under the navigation bar while the contents are inset above it.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(Brush.verticalGradient(listOf(Color.Transparent,Color.Black)))
                .navigationBarsPadding()
                .padding(bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Idle and Ready share one hint, and only Captured changes it.
            when (state) {
                is CaptureResult.Captured -> HintText(stringResource(id = R.string.confirm_photo_hint))
                CaptureResult.Idle, CaptureResult.Ready -> HintText(stringResource(id = R.string.take_photo_hint))
            }
            Spacer(modifier = Modifier.height(24.dp))
            // In Ready the spinner replaces all buttons, so no capture, switch, retake or confirm
            // click can arrive in that state.
            when (state) {
                CaptureResult.Idle -> PreviewButtonsLayout(onCaptureClick,onSwitchCameraClick)
                CaptureResult.Ready -> CircularProgressIndicator(modifier = Modifier
                    .padding(bottom = 16.dp))
                is CaptureResult.Captured -> ConfirmPhotoButtonsLayout(onConfirmClick,onRetakeClick)
            }
        }
    }
}


/**
 * Centered in the full-width Box at 70 dp, so it sits in the horizontal middle of the screen.
 */
@Composable
fun BoxScope.CaptureButton(onClick: () -> Unit) {
    IconButton(
        modifier = Modifier
            .size(70.dp)
            .align(Alignment.Center),
        onClick = onClick,
    ) {
        CameraControlsSingletons.takePhotoIconComposable()
    }
}

@Composable
fun BoxScope.SwitchCameraButton(onClick: () -> Unit) {
    // The 164 dp start padding widens this centered button to the left, so its icon lands 82 dp
    // (half of 164) right of the Box center, beside the capture button rather than on it.
    IconButton(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(164.dp, 0.dp, 0.dp, 0.dp),
        onClick = onClick,
    ) {
        CameraControlsSingletons.rotateCameraIconComposable()
    }
}

@Composable
fun PreviewButtonsLayout(onCaptureClick: () -> Unit, onSwitchCameraClick: () -> Unit){
    Box(modifier = Modifier.fillMaxWidth()) {
        CaptureButton(onClick = onCaptureClick)
        SwitchCameraButton(onClick = onSwitchCameraClick)
        Spacer(modifier = Modifier.height(16.dp))
    }
}



/**
 * modifier is applied only to the Row, and the shown caller passes none, so the row wraps its two
 * buttons.
 */
@Composable
fun ConfirmPhotoButtonsLayout(onConfirmClick: () -> Unit, onRetakeClick: () -> Unit, modifier: Modifier = Modifier){
    Row(modifier = modifier,horizontalArrangement = Arrangement.SpaceAround,verticalAlignment = Alignment.CenterVertically) {
        ActionButton(stringResource(id = R.string.retake_photo),R.drawable.ic_camera_rotate,AppColors.retake,"Retake photo button",onRetakeClick)
        Spacer(modifier = Modifier.width(16.dp))
        ActionButton(stringResource(id = R.string.accept_photo),R.drawable.ic_done_check,AppColors.accept,"Accept current photo button",onConfirmClick)
    }
}


@Composable
fun ActionButton(label: String, @DrawableRes iconRes: Int,color: Color,contentDescription: String, onClick: () -> Unit) {
    // The caller sets only the background; contentColor white is what the Icon's default tint and
    // the Text pick up, and the size is fixed at 132×56 dp whatever the label length.
    TextButton(
        modifier = Modifier.size(132.dp,56.dp),
        colors =  ButtonDefaults.textButtonColors(
            backgroundColor = color,
            contentColor = Color.White
        ),
        onClick = onClick
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = contentDescription
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = label,
            style = MaterialTheme.typography.body1
        )
    }
}

/**
 * Coil loads the file off the main thread; Crop keeps the aspect ratio while filling the screen,
 * trimming whichever edges overflow.
 */
@Composable
fun PhotoPreview(imageFile:File){
   AsyncImage(
       modifier = Modifier.fillMaxSize(),
       model = imageFile,
       contentDescription = "Photo preview image",
       contentScale = ContentScale.Crop
   )
}

@Composable
fun HintText(text: String) {
    // With the width fixed at 248 dp, longer hints wrap onto more lines instead of widening, and
    // padding after background puts the 16 dp inside the rounded box.
    Text(
        modifier = Modifier
            .width(248.dp)
            .background(
                color = AppColors.hint,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp),
        text = text,
        textAlign = TextAlign.Center,
        color = Color.White,
        style = MaterialTheme.typography.body1,
        fontWeight = FontWeight.Normal
    )
}
