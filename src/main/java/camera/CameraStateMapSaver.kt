/*
 * Saves only a Captured image's file, as a Uri under "file_uri". Any other state, or Captured with
 * a null imageFile, saves an empty map, which CameraStateMapRestorer restores as Idle.
 */
package camera

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope

internal object CameraStateMapSaver : (SaverScope, MutableState<CaptureResult>) -> Map<String, Any?> {
    override fun invoke(
        saverScope: SaverScope,
        state: MutableState<CaptureResult>,
    ): Map<String, Any?> =
        when (val captureState = state.value) {
            is CaptureResult.Captured -> captureState.imageFile?.let { file ->
                mapOf("file_uri" to Uri.fromFile(file))
            } ?: emptyMap()
            else -> emptyMap<String, Any?>()
        }
}
