/*
 * Makes the status bar transparent. Color.Transparent has zero red, green and blue, so its
 * luminance is 0, the comparison is false, and false is passed as the icon flag.
 */
package revive.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController

/** Sets a transparent status bar color. */
class ApplyTransparentSystemBarsAction(
  private val statusBarController: SystemUiController
) : () -> Unit {
  override fun invoke() {
    val transparentColor = Color.Transparent
    val isColorDark = transparentColor.luminance() > 0.5f
    statusBarController.setStatusBarColor(
      transparentColor,
      isColorDark
    )
  }
}
