package tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/** Passes the coordinates on only the first time the node is attached. */
internal class OncePositionedCallback(
  val positioned: MutableState<Boolean>,
  val onPositioned: (LayoutCoordinates) -> Unit,
) : Function1<LayoutCoordinates, Unit> {
  override fun invoke(coordinates: LayoutCoordinates) {
    if (coordinates.isAttached) {
      // The flag is set before the call, so later positionings never repeat it.
      if (!positioned.value) {
        positioned.value = true
        onPositioned(coordinates)
      }
    }
  }
}
