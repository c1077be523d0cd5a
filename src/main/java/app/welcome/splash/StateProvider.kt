/*
 * A supplier that returns the fixed UiEvent given at construction, which may be null.
 */
package app.welcome.splash

import result.UiEvent

class StateProvider(val state: UiEvent?) : () -> UiEvent? {
  override fun invoke() = state
}
