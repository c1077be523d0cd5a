/*
 * Draws a bar as wide as allowed, height tall, in colorState's current value read at each draw.
 * Its top edge sits at (top - height) / 2, so top 100 and height 20 give y 40.
 */
package app.recorder

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class ColorBarDraw(private val top : Float, private val height : Float, private val colorState : State<Color>) :
  (DrawScope) -> Unit {
  override fun invoke(drawScope : DrawScope) {
    drawScope.drawRect(
      color = colorState.value,
      topLeft = Offset(0f, (top - height) / 2),
      size = Size(Float.MAX_VALUE, height))
  }
}
