/*
 * Navigates back without a result. It passes onlyIfResumed = false, so it goes back even when the
 * screen is not resumed.
 */
package camera

import com.ramcosta.composedestinations.result.ResultBackNavigator

class NavigateBackFunction(private val navigator: ResultBackNavigator<*>) : () -> Unit {
  override fun invoke() {
    navigator.navigateBack(onlyIfResumed = false)
  }
}
