/*
 * Builds a camera screen that shows a live preview, captures a photo on request and keeps the
 * capture result across recreation. The capture state sits in a rememberSaveable MutableState.
 * CameraStateMapSaver and CameraStateMapRestorer save and restore it, so only a Captured result
 * with a file survives; anything else comes back as Idle. A capture click runs in a coroutine and
 * moves the state from Ready to Captured, or back to Idle if it fails. A LaunchedEffect reruns
 * camera setup whenever the preview use case or the selected camera changes, and the error flag it
 * receives brings up a dialog when it becomes true.
 */
package camera

import android.net.Uri
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.ui.composable.BaseScreen
import app.ui.composable.InfoDialog
import app.ui.util.rememberMutableState
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import com.ramcosta.composedestinations.result.ResultBackNavigator
import logging.Logger
import revive.app.R

@Composable
fun Camera(navigator: ResultBackNavigator<Uri?>, modifier: Modifier = Modifier) {
    // The init lambda only runs when nothing was restored, so a first launch starts at Idle.
    val cameraState = rememberSaveable(
        saver = mapSaver(save = CameraStateMapSaver, restore = CameraStateMapRestorer),
        init = CameraStateInitializer(CaptureResult.Idle),
    )

    // Defaults to the front camera. It is a LaunchedEffect key, so changing it reruns setup, and
    // capture reads it to choose mirroring.
    val cameraSelectorState = remember { mutableStateOf(CameraSelector.DEFAULT_FRONT_CAMERA) }

    // Handed to UseCaseSetter for CameraPreview's onUseCase. Its value is also a LaunchedEffect
    // key, so replacing the use case reruns camera setup.
    val previewUseCaseState = remember { mutableStateOf<UseCase>(Preview.Builder().build()) }

    // Converts the configuration's dp size to pixels; for example, 360dp wide at density 3 gives
    // 1080px. The remember has no keys, so the first size is kept for the life of this
    // composition.
    val screenSize = with(LocalDensity.current) {
        val configuration = LocalConfiguration.current
        remember {
            Size(
                width = configuration.screenWidthDp.dp.toPx(),
                height = configuration.screenHeightDp.dp.toPx()
            )
        }
    }

    // Built once from the same aspectRatioIndex(screenSize) value that the preview receives, so
    // capture and preview use the same ratio.
    val imageCapture = remember {
        ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(aspectRatioIndex(screenSize))
            .build()
    }

    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val cameraErrorState = rememberMutableState(false)

    BaseScreen {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            CameraPreview(
                aspectRatio = aspectRatioIndex(screenSize),
                onUseCase = remember(previewUseCaseState) { UseCaseSetter(previewUseCaseState) },
                modifier = Modifier
                    .statusBarsPadding()
                    .fillMaxSize(),
            )

            CameraControls(
                state = cameraState.value,
                onCloseClick = NavigateBackFunction(navigator),
                onCaptureClick = {
                    scope.launch {
                        // A failed capture is logged and reported, and cameraState goes back to Idle.
                        runCatching {
                            // Set before the suspending takePicture call, so the state reads Ready
                            // for as long as the capture is pending.
                            cameraState.value = CaptureResult.Ready

                            // Mirroring is requested only when the selector equals
                            // DEFAULT_FRONT_CAMERA.
                            val successfullyCaptured = takePicture(
                                imageCapture,
                                ContextCompat.getMainExecutor(context),
                                reversedHorizontal = cameraSelectorState.value == CameraSelector.DEFAULT_FRONT_CAMERA
                            )

                            cameraState.value = CaptureResult.Captured(successfullyCaptured)
                        }.onFailure { error ->
                            Firebase.crashlytics.recordException(error)
                            Logger.e(error, "error during taking photos")
                            cameraState.value = CaptureResult.Idle
                        }
                    }
                },
                onSwitchCameraClick = CameraSelectorToggle(cameraSelectorState),
                onRetakeClick = ClearImageStateAction(cameraState),
                onConfirmClick = ShowImageAction(navigator, cameraState),
            )
        }

        // A change to either key cancels the running effect and starts a new one. The
        // CameraSetupEffect object is built and invoked at once inside the effect.
        LaunchedEffect(previewUseCaseState.value, cameraSelectorState.value) {
            CameraSetupEffect(
                scope,
                context,
                lifecycleOwner,
                imageCapture,
                cameraSelectorState,
                previewUseCaseState,
                cameraErrorState,
            )()
        }

        // Shown for as long as the flag stays true; the dismiss handler receives both the
        // navigator and the flag.
        if (cameraErrorState.value) {
            InfoDialog(
                title = stringResource(id = R.string.dialog_unable_to_activate_camera_headline),
                body = stringResource(id = R.string.dialog_unable_to_activate_camera_info),
                buttonText = stringResource(id = R.string.dialog_unable_to_activate_camera_go_back_button),
                onDismissRequest = HideImageAction(navigator, cameraErrorState),
            )
        }
    }
}
