package revive.app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import f1.b_2

/** Sets a transparent status bar color. */
class ApplyTransparentSystemBarsAction(
  private val statusBarController: b_2
) : () -> Unit {
  override fun invoke() {
    val transparentColor = Color.Transparent
    // Transparent has zero luminance, which is not above 0.5, so isColorDark is always false here.
    val isColorDark = transparentColor.luminance() > 0.5f
    statusBarController.a(
      transparentColor,
      isColorDark,
      f1.c.b
    )
  }
}
