/*
 * Clears the error flag and then navigates back without sending a result. onlyIfResumed is false,
 * so it goes back even when the screen is not resumed.
 */
package camera

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.ramcosta.composedestinations.result.ResultBackNavigator

class HideImageAction(private val navigator: ResultBackNavigator<Uri?>, private val errorState: MutableState<Boolean>) : () -> Unit {
  override fun invoke() {
    errorState.value = false
    navigator.navigateBack(false)
  }
}
