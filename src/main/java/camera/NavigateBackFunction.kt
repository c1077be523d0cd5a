package camera

import navigation.Navigator2

/**
 * Wraps the navigator so it can be passed as a plain () -> Unit callback.
 */
class NavigateBackFunction(private val navigator: Navigator2<*>) : () -> Unit {
  override fun invoke() {
    navigator.navigateBack(fromRoot = false)
  }
}
