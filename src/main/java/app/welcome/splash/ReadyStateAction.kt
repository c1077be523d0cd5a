package app.welcome.splash

import result.UiEvent

/**
 * Always produces Dismiss, the effect that opens the hard update screen.
 */
object Ready : () -> UiEvent {
  override fun invoke() = UiEvent.Dismiss
}
