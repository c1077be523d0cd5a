/*
 * Wraps an AdView built by the supplied factory and tracks its lifecycle in one StateFlow. Both
 * the ad's callbacks and the load path write to that flow. Callbacks arrive through onAdEvent, and
 * the init collector passes later LoadingState and ErrorState values to AdErrorRetry.
 * handleRequest loads unless the state is ReadyState, and display checks isReady before showing
 * the ad.
 */
package ads.applovin

import app.ads.AdEventListener
import app.ads.AdRequestHandler
import app.ads.AdView
import app.ads.AdView.AdState
import app.coroutines.AppDispatchers
import app.scope.AppDispatchersHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import logging.Logger
import revive.app.MainActivity

class ApplovinAdWrapper(
    activity: MainActivity,
    appDispatchers: AppDispatchers,
    adCreator: (MainActivity, AdEventListener) -> AdView
) : AdRequestHandler, AdEventListener {

    var retryCount = 0

    /**
     * A StateFlow keeps only its latest value and ignores an assignment equal to the current one,
     * so repeated identical events reach collectors once.
     */
    private val stateFlow = MutableStateFlow<AdState>(AdState.LoadingState)
    private val scope = CoroutineScope(appDispatchers.main + AppDispatchersHolder())

    private val ad: AdView = adCreator(activity, this)

    init {
        // Only LoadingState and ErrorState trigger a load. The initial LoadingState is skipped: the
        // first load waits for the SDK (ApplovinAdProvider's handleRequest), and StateFlow skips a
        // value equal to the current one.
        FilteredStateFlow(stateFlow.drop(1)).onEach(AdErrorRetry(this)::handle)
            .launchIn(scope)
    }

    override suspend fun handleRequest() {
        Logger.verbose("load interstitial, current state: ${stateFlow.value}")
        // loadAdInternal sets ReadyState before calling loadAd, so a request arriving after that
        // skips loading.
        if (stateFlow.value != AdState.ReadyState) {
            loadAdInternal()
        }
    }

    override suspend fun display(): Boolean {
        // Can suspend for up to five seconds inside isReady, and shows the ad only when isReady
        // returns true.
        return isReady().let { ready ->
            if (ready) {
                Logger.verbose("isReady: display ad")
                ad.display()
            }
            else Logger.verbose("isReady: not display ad")
            ready
        }
    }

    override fun onAdEvent(newState : AdState) {
        // The write is launched on the main-dispatcher scope, so it can land after onAdEvent
        // returns.
        scope.launch {
            stateFlow.value = newState
        }
    }

    // Waits up to five seconds for the ad to reach the displayable state.
    override suspend fun isReady(): Boolean {
        // On timeout, withTimeout throws and runCatching records a failure, giving false. A new
        // StateFlow collector receives the current value first, so an existing ClosedState returns
        // true at once.
        return runCatching {
            withTimeout(5000L) {
                StateCollectorAdapter(stateFlow).first()
            }
        }.isSuccess
    }

    internal suspend fun loadAdInternal() {
        Logger.verbose("loadAdInternal")
        stateFlow.emit(AdState.ReadyState)
        ad.loadAd()
    }

    private class StateCollectorAdapter(
        private val source: Flow<AdState>,
    ): Flow<AdState> {
        override suspend fun collect(collector: FlowCollector<AdState>) =
            source.collect(StateFilterCollector(collector))

        /**
         * Forwards only ClosedState, so first() completes on the first one seen.
         */
        private class StateFilterCollector(
            private val downstream: FlowCollector<AdState>
        ) : FlowCollector<AdState> {
            override suspend fun emit(value: AdState) {
                if (value == AdState.ClosedState)
                    downstream.emit(value)
            }
        }
    }
}
