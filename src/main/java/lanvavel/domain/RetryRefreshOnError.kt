/*
 * Handles a failed refresh for retryWhen. It logs and reports the error, waits a delay that grows
 * with the attempt number, then suspends until the network reports connected. It always returns
 * true, so retryWhen re-collects the pipeline.
 */
package lanvavel.domain

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import app.lifecycle.AppState

class RetryRefreshOnError(private val useCase: RefreshAnimateToolsUseCase) :
    suspend (FlowCollector<AppState>, Throwable, Long) -> Boolean {
    override suspend operator fun invoke(
        collector: FlowCollector<AppState>,
        error: Throwable,
        attempt: Long,
    ): Boolean {
        timber.log.Timber.e(error, "error refreshing tools, attempt: $attempt")
        useCase.analytics.trackGeneralError("error refreshing tools: ${error.message}", error)
        // retryWhen counts attempts from 0, so the first retry waits 0 ms and attempt 3 waits
        // 30,000 ms. From attempt 11 on, the wait is capped at 100,000 ms.
        val delaySeconds = if (attempt > 10) 10 else attempt
        val delayMs = delaySeconds * 10_000
        delay(delayMs)
        // Wait for internet connectivity
        TrueFilterFlow(useCase.networkChecker.getConnectionState()).first()
        return true
    }

    class TrueFilterFlow(private val upstream: StateFlow<Boolean>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            upstream.collect(TrueFilterCollector(collector))
        }

        class TrueFilterCollector(private val collector: FlowCollector<Boolean>) :
            FlowCollector<Boolean> {
            override suspend fun emit(value: Boolean) {
                if (value) {
                    collector.emit(value)
                }
            }
        }
    }
}
