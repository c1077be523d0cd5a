/*
 * Tests the camera screen two ways. One registers a front camera with Robolectric's CameraManager,
 * renders Camera, waits for "Camera unavailable" and taps Go back. The other restores a captured
 * state from its saved form, renders CameraControls, and checks that Use photo hands the file uri
 * back and that Retake resets the state to Idle. Back records every result and every plain back.
 */
package camera

import android.Manifest
import android.app.Application
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.util.Size
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.ramcosta.composedestinations.result.ResultBackNavigator
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.StreamConfigurationMapBuilder

/** Job 14: the in-app camera screen opens on the device's camera and hands the accepted photo back. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CameraTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Records what the screen hands back to the previous destination. */
    class Back : ResultBackNavigator<Uri?> {
        // navigateBack with a result and setResult both add here, so either path shows up in
        // results.
        val results = mutableListOf<Uri?>()
        // Counts only back navigations without a result.
        var backs = 0
        override fun navigateBack(result: Uri?, onlyIfResumed: Boolean) { results += result }
        override fun setResult(result: Uri?) { results += result }
        override fun navigateBack(onlyIfResumed: Boolean) { backs++ }
    }

    @Test
    fun cameraOpensAndGoesBackWhenTheCameraCannotStream() {
        // A front camera that CameraX finds and configures but that can't stream a preview here.
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // Builds the characteristics of a front camera at full hardware level, rotated 270, with
        // 640x480 output sizes.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT)
        shadowOf(characteristics).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 270)
        shadowOf(characteristics).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        // HAL formats 0x21 (JPEG blob), 0x22 (implementation-defined) and 0x23 (YUV_420_888).
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
            .apply { for (format in intArrayOf(0x21, 0x22, 0x23)) addOutputSize(format, Size(640, 480)) }.addOutputSize(Size(640, 480)).build())
        // Registers the camera as id "1" so CameraX finds one device.
        shadowOf(context.getSystemService(CameraManager::class.java)).addCamera("1", characteristics)

        val back = Back()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { Camera(back) }

        compose.onNodeWithText("Keep the face inside the frame").assertExists()
        compose.onNodeWithContentDescription("Take photo icon button").assertExists()
        // CameraX starts on its own threads; the bind failure reaches the screen through the main looper.
        repeat(200) {
            // Polls up to 200 times, idling the main looper and sleeping 20 ms. If the text never
            // shows, the Go back click below finds no node and fails.
            if (compose.onAllNodesWithText("Camera unavailable").fetchSemanticsNodes().isEmpty()) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        }
        compose.onNodeWithText("Go back").performClick()
        // Go back navigates once with no result.
        assertEquals(1, back.backs)
        assertEquals(emptyList<Uri?>(), back.results)
    }

    @Test
    fun acceptedPhotoIsHandedBackAndRetakeStartsOver() {
        val photo = File.createTempFile("revive", "jpg")
        // The captured state survives a recreation only as the photo's file uri.
        val saved = CameraStateMapSaver(SaverScope { true }, mutableStateOf(CaptureResult.Captured(photo)))
        // Restores the state from the saved map, as after a recreation.
        val state = CameraStateMapRestorer(saved)
        val back = Back()
        // The frame clock moves only when the test asks, so nothing animating elsewhere keeps it busy.
        compose.mainClock.autoAdvance = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The clear action resets the state, and the show action hands the photo back.
            CameraControls(state.value, NavigateBackFunction(back), {}, {}, ClearImageStateAction(state), ShowImageAction(back, state))
        }

        compose.onNodeWithText("Use this photo or take another one").assertExists()
        compose.onNodeWithText("Use photo").performClick()
        // Use photo hands back the captured file's uri.
        assertEquals(listOf<Uri?>(Uri.fromFile(photo)), back.results)

        compose.onNodeWithText("Retake").performClick()
        // With auto-advance off, one frame is advanced so the screen recomposes after Retake.
        compose.mainClock.advanceTimeByFrame()
        compose.onNodeWithContentDescription("Take photo icon button").assertExists()
        // Retake leaves the restored state Idle.
        assertEquals(CaptureResult.Idle, state.value)
    }
}
