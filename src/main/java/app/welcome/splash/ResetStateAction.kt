/*
 * A reducer that always returns Dismissed, whatever the incoming state is.
 */
package app.welcome.splash

import result.ErrorResult

object ResetState : (ErrorResult) -> ErrorResult {
  override fun invoke(state: ErrorResult) = ErrorResult.Dismissed
}
