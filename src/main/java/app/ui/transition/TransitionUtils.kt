package app.ui.transition

import navigation.AppNavigator
import com.ramcosta.composedestinations.spec.Direction

internal fun AppNavigator.navigateIfIdle(
  direction: Direction,
) {
  // Navigation is dropped unless the current entry is resumed, so repeat calls during a
  // transition stay ignored.
  navigate(direction, true)
}
