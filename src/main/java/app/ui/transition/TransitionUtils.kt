package app.ui.transition

import navigation.AppNavigator
import destination.ResultDestination

internal fun AppNavigator.navigateIfIdle(
  direction: ResultDestination,
) {
  // The lock is taken before navigating, so repeat calls stay ignored until it is released.
  if (!isLocked()) {
    lock()
    navigate(direction, false)
  }
}
