package camera

import android.net.Uri
import androidx.compose.runtime.MutableState
import navigation.Navigator2

class ShowImageAction(private val navigator: Navigator2<Uri>, private val imageState: MutableState<CaptureResult>) : () -> Unit {
  override fun invoke() {
    val state = imageState.value
    // Does nothing unless a capture has finished, so other states never navigate.
    if (state is CaptureResult.Captured) {
      val imageUri: Uri = Uri.fromFile(state.imageFile)
      navigator.navigate(imageUri, false)
    }
  }
}
