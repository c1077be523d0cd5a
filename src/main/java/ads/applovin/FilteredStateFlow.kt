/*
 * Wraps a flow of ad states and passes on only LoadingState and any ErrorState, dropping every
 * other state, so the retry handler in ApplovinAdWrapper sees just the states that trigger a load.
 */
package ads.applovin

import app.ads.AdView.AdState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredStateFlow(
    private val source: Flow<AdState>,
): Flow<AdState> {
    override suspend fun collect(collector: FlowCollector<AdState>) =
        source.collect(FilteredStateCollector(collector))

    private class FilteredStateCollector(
        private val downstream: FlowCollector<AdState>
    ) : FlowCollector<AdState> {
        override suspend fun emit(value: AdState) {
            if (value == AdState.LoadingState || value is AdState.ErrorState)
                downstream.emit(value)
        }
    }
}
