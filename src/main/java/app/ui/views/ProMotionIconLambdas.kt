/*
 * Provides the pro badge as a composable lambda drawing the ic_pro drawable with a fixed
 * description.
 */
package app.ui.views

import androidx.compose.runtime.Composable
import image.AppIcon
import revive.app.R

object ProMotionIconLambdas {
  val proMotionIconContent: @Composable (() -> Unit)
    @Composable get() = {
      AppIcon(
        resId = R.drawable.ic_pro, contentDescription = "pro_motion_icon"
      )
    }
}
