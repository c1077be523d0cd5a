/*
 * Narrows a ConfigState stream to Ready values by wrapping each downstream collector in a
 * filtering collector, so collection runs inside upstream's collect and ends when upstream ends.
 */
package app.config.firebase

import app.config.firebase.FirebaseConfigSource.ConfigState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on only the Ready state.
 */
private class ActivationFilterFlow(private val upstream: Flow<ConfigState>) : Flow<ConfigState> {
  override suspend fun collect(collector: FlowCollector<ConfigState>) {
    upstream.collect(ActivationFilterCollector(collector))
  }

  private class ActivationFilterCollector(
    private val downstream: FlowCollector<ConfigState>,
  ) : FlowCollector<ConfigState> {
    override suspend fun emit(value: ConfigState) {
      // Every other state is dropped without any emission.
      if (value == ConfigState.Ready) {
        downstream.emit(value)
      }
    }
  }
}
