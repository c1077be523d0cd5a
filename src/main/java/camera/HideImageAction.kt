package camera

import android.net.Uri
import androidx.compose.runtime.MutableState
import navigation.Navigator2

class HideImageAction(private val navigator: Navigator2<Uri>, private val errorState: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    // The error flag is cleared before navigating back.
    errorState.value = false
    navigator.navigateBack(false)
  }
}
