package app.experiments

import app.lifecycle.AppState
import revive.app.MainActivity
import revive.app.feature.analytics.ReviveAnalytics
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ApplicationStateObserverJob(private val activity: MainActivity) {

    /**
     * Forwards each lifecycle state to analytics for as long as the calling coroutine runs.
     */
    suspend fun observe() {
        // Cancellation propagates; any other Throwable from observing, the analytics lookup or the
        // collector is caught here and passed to Timber instead of propagating.
        try {
            val stateFlow = activity.applicationLifecycle.observeState()
            val analytics = activity.analytics
            stateFlow.collect(
                collector = SessionStateCollector(
                    analytics = analytics
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            Timber.e(e)
        }
    }

    class SessionStateCollector(
        private val analytics: ReviveAnalytics
    ) : FlowCollector<AppState?> {
        override suspend fun emit(value: AppState?) {
            analytics.onSessionStateChanged(value)
        }
    }

}
