/*
 * Moves a placeholder back inside a box inset to 90% of the image bounds, animating its offset,
 * then resets the scale to 1. A child coroutine copies each animation frame into the placeholder's
 * offset.
 */
package app.welbebex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class WelbeBexLayoutEffect(
  private val placeholder: FacePlaceholderState,
  private val scale: MutableState<Float>,
  private val layoutState: WelbebexState
) {

  // Animates the placeholder back inside 90% of the image bounds when it lies outside,
  // then resets the scale.
  suspend fun run() {
    coroutineScope {
      val currentOffset = placeholder.offsetState.value
      val currentSize = placeholder.sizeState.value
      val bounds = layoutState.bounds.value
      val l = bounds.left
      val t = bounds.top
      val w = bounds.width * 0.90f
      val h = bounds.height * 0.90f
      // Half the 10% margin: a width of 200 gives w 180 and px 10.
      val px = (bounds.width - w) / 2f
      val py = (bounds.height - h) / 2f
      val minX = l + px
      val minY = t + py
      val maxX = l + px + w - currentSize.width
      val maxY = t + py + h - currentSize.height
      val fix = Offset(currentOffset.x.coerceIn(minX, maxX), currentOffset.y.coerceIn(minY, maxY))
      // This leaves only coroutineScope, so the scale is still reset.
      if (fix == currentOffset) return@coroutineScope
      val anim = Animatable(currentOffset, Offset.VectorConverter)
      val collector = launch { snapshotFlow { anim.value }.collect { placeholder.offsetState.value = it } }
      anim.animateTo(fix)
      // collect never finishes, so coroutineScope would otherwise wait forever.
      collector.cancel()
      // Sets the exact target in case the collector missed the last frame.
      placeholder.offsetState.value = fix
    }
    scale.value = 1f
  }
}
