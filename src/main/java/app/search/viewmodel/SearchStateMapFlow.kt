/*
 * Maps each search UI state to an analytics screen source, EMPTY_SEARCH for the Empty state and
 * SEARCH for every other state, so each state emitted gives one source.
 */
package app.search.viewmodel

import app.home.SearchUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.analytics.ReviveAnalytics

class SearchStateMapFlow(private val upstream: Flow<SearchUiState>) : Flow<ReviveAnalytics.ScreenSource> {
    override suspend fun collect(collector: FlowCollector<ReviveAnalytics.ScreenSource>) {
        // Collection is lazy: each collector starts its own collection of the upstream state flow.
        upstream.collect(SearchStateMapFlow.SearchStateMapCollector(collector))
    }

    class SearchStateMapCollector(private val collector: FlowCollector<ReviveAnalytics.ScreenSource>) :
        FlowCollector<SearchUiState> {
        override suspend fun emit(value: SearchUiState) {
            collector.emit(
                if (value is SearchUiState.Empty) ReviveAnalytics.ScreenSource.EMPTY_SEARCH
                else ReviveAnalytics.ScreenSource.SEARCH
            )
        }
    }
}
