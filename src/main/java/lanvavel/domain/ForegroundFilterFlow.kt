/*
 * Passes on only FOREGROUND states from the upstream AppState flow by wrapping the downstream
 * collector in one that drops every other state.
 */
package lanvavel.domain

import app.lifecycle.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForegroundFilterFlow(private val upstream: Flow<AppState>) : Flow<AppState> {
    override suspend fun collect(collector: FlowCollector<AppState>) {
        upstream.collect(FilterCollector(collector))
    }

    class FilterCollector(private val collector: FlowCollector<AppState>) :
        FlowCollector<AppState> {
        override suspend fun emit(value: AppState) {
            if (value == AppState.FOREGROUND) collector.emit(value)
        }
    }
}
