/*
 * A state reducer that ignores its input state and replaces it with an error built from the
 * captured throwable.
 */
package app.welcome.splash

import result.ErrorResult
import revive.app.feature.core.data.model.error.toReviveError

class errorState(val error: Throwable) : (ErrorResult) -> ErrorResult.Error {
  override fun invoke(p1: ErrorResult) = ErrorResult.Error(error.toReviveError())
}
