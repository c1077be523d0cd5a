package app.config.firebase

import app.config.firebase.FirebaseConfigSource.ConfigState
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Retry predicate that delays before retry.
 * Waits one second per attempt, capped at 10 seconds, and always retries.
 */
internal class ActivationDelay : suspend (FlowCollector<ConfigState>, Throwable, Long) -> Boolean {
  override suspend fun invoke(collector: FlowCollector<ConfigState>, cause: Throwable, attempt: Long): Boolean {
    // Attempt 0 retries at once, attempt 3 waits 3 s, and attempt 25 waits the 10 s cap.
    delay(minOf(attempt, 10L) * 1000L)
    return true
  }
}
