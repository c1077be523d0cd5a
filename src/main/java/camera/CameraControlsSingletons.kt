/*
 * Holds two shared composable lambdas that draw the take-photo and rotate-camera icons, so callers
 * can pass the same icon content into buttons without rebuilding it.
 */
package camera

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import revive.app.R

object CameraControlsSingletons {
    val takePhotoIconComposable: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_take_photo),
            contentDescription = "Take photo icon button"
        )
    }
    val rotateCameraIconComposable: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_rotate_camera),
            contentDescription = "Rotate camera icon"
        )
    }
}
