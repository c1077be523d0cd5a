/*
 * Exposes intro card content as a composable lambda, rebuilt on each read, showing the given path
 * as a full-size preview image.
 */
package app.ui.views

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import app.ui.composable.AsyncImagePlaceholderFillMaxSize

object IntroPreconfiguredCardLambdas {
  val introCardContent: @Composable (BoxWithConstraintsScope.(String) -> Unit)
    @Composable get() = { path ->
      AsyncImagePlaceholderFillMaxSize(
        previewUrl = path
      )
    }
}
