/*
 * Turns a saved map back into capture state: a Uri under "file_uri" becomes Captured with a File
 * for that path, and anything else becomes Idle.
 */
package camera

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

internal object CameraStateMapRestorer : (Any) -> MutableState<CaptureResult> {
    override fun invoke(map: Any): MutableState<CaptureResult> {
        val state = (map as Map<*, *>)["file_uri"]
            ?.let { it as? Uri }?.path ?: return mutableStateOf(CaptureResult.Idle)
        return mutableStateOf(CaptureResult.Captured(File(state)))
    }
}
