/*
 * Reduces a ConfigState stream to Unit events, one per upstream value, for callers that only need
 * to know when a state arrives; completion and errors pass through from upstream's collect.
 */
package app.config.firebase

import app.config.firebase.FirebaseConfigSource.ConfigState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps every state to Unit.
 */
class UnitMappedFlow(private val upstream: Flow<ConfigState>) : Flow<Unit> {
  override suspend fun collect(collector: FlowCollector<Unit>) {
    upstream.collect(UnitMapCollector(collector))
  }

  private class UnitMapCollector(
    private val downstream: FlowCollector<Unit>,
  ) : FlowCollector<ConfigState> {
    override suspend fun emit(value: ConfigState) {
      downstream.emit(Unit)
    }
  }
}
