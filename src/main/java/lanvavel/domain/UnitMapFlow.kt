/*
 * Maps each upstream AppState to Unit, so collectors learn only that a state got through, not
 * which state it was.
 */
package lanvavel.domain

import app.lifecycle.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UnitMapFlow(private val upstream: Flow<AppState>) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(UnitMapCollector(collector))
    }

    class UnitMapCollector(private val collector: FlowCollector<Unit>) :
        FlowCollector<AppState> {
        override suspend fun emit(value: AppState) {
            collector.emit(Unit)
        }
    }
}
