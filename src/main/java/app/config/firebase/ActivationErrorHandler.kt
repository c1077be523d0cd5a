package app.config.firebase

import app.config.firebase.FirebaseConfigSource.ConfigState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for activation failures.
 * Emits a new Inactive state and rethrows the caught error.
 */
internal class ActivationErrorHandler(private val outer: FirebaseConfigSource) : suspend (FlowCollector<ConfigState>, Throwable) -> Unit {
  override suspend fun invoke(collector: FlowCollector<ConfigState>, cause: Throwable) {
    // Inactive goes to outer.state rather than this collector; the rethrow still passes the
    // failure on to the caller.
    outer.state.emit(ConfigState.Inactive())
    throw cause
  }
}
