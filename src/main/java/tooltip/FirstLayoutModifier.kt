/*
 * Adds a modifier that passes layout coordinates on only at the first attached positioning, using
 * a remembered flag to block later calls.
 */
package tooltip

import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned

/** Calls [onPositioned] once, the first time the modified layout is positioned while attached. */
public fun Modifier.firstLayoutCoordinates(onPositioned: (LayoutCoordinates) -> Unit): Modifier =
  composed {
    // The flag is saveable, so a restored screen does not fire the callback again.
    val visibleState = rememberSaveable(init = FalseStateFactory)
    val callback = remember(visibleState, onPositioned) {
        (OncePositionedCallback(visibleState, onPositioned))
    }
    onGloballyPositioned(callback)
  }
