/*
 * Sets a keyframes animation spec to last 4000 milliseconds and adds no keyframes of its own.
 */
package app.ui.composable

import androidx.compose.animation.core.KeyframesSpec

internal object KeyframesDurationLambda :
  Function1<KeyframesSpec.KeyframesSpecConfig<Any>, Unit> {
  override fun invoke(kfc: KeyframesSpec.KeyframesSpecConfig<Any>) {
    val keyframesConfig = kfc
    keyframesConfig.durationMillis = 4000
  }
}
