package app.experiments

import app.lifecycle.ApplicationState
import revive.app.MainActivity
import revive.app.feature.analytics.ReviveAnalytics
import kotlinx.coroutines.flow.FlowCollector

class ApplicationStateObserverJob(private val activity: MainActivity) {

    /**
     * Forwards each lifecycle state to analytics for as long as the calling coroutine runs.
     */
    suspend fun observe() {
        // Any Throwable from observing, the analytics lookup or the collector is caught here and
        // passed to dl.a.a.d instead of propagating.
        try {
            val stateFlow = activity.applicationLifecycle.observeState()
            val analytics = activity.getAnalytics()
            stateFlow.collect(
                collector = SessionStateCollector(
                    analytics = analytics
                )
            )
        } catch (e: Throwable) {
            dl.a.a.d(e)
        }
    }

    class SessionStateCollector(
        private val analytics: ReviveAnalytics
    ) : FlowCollector<ApplicationState> {
        override suspend fun emit(value: ApplicationState) {
            analytics.onSessionStateChanged(value)
        }
    }

}
