package app.welcome.splash

import result.UiEvent

/**
 * Declared to return a nullable UiEvent, but always produces Dismiss.
 */
object Ready : () -> UiEvent? {
  override fun invoke() = UiEvent.Dismiss
}
