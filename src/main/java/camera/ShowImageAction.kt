/*
 * Sends the captured photo back to the previous screen as a result. When the state is anything
 * other than Captured, invoking it does nothing.
 */
package camera

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.result.ResultBackNavigator

class ShowImageAction(private val navigator: ResultBackNavigator<Uri?>, private val imageState: MutableState<CaptureResult>) : () -> Unit {
  override fun invoke() {
    val state = imageState.value
    if (state is CaptureResult.Captured) {
      // Builds a file: scheme URI pointing at the captured image file.
      val imageUri: Uri = Uri.fromFile(state.imageFile)
      navigator.navigateBack(imageUri, false)
    }
  }
}
