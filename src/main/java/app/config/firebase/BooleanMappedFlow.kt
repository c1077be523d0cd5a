/*
 * Turns each ConfigState emission into true, one for one, so collectors learn that a state arrived
 * but not which one; false is never emitted.
 */
package app.config.firebase

import app.config.firebase.FirebaseConfigSource.ConfigState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps every state to true.
 */
private class BooleanMappedFlow(private val upstream: Flow<ConfigState>) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    upstream.collect(BooleanMapCollector(collector))
  }

  private class BooleanMapCollector(
    private val downstream: FlowCollector<Boolean>,
  ) : FlowCollector<ConfigState> {
    override suspend fun emit(value: ConfigState) {
      // The incoming value is ignored, so Inactive also yields true.
      downstream.emit(true)
    }
  }
}
