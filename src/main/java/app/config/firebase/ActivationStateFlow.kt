/*
 * Restricts a MutableStateFlow of ConfigState to Ready values; a state flow never completes, so
 * collect suspends until its coroutine is cancelled.
 */
package app.config.firebase

import app.config.firebase.FirebaseConfigSource.ConfigState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Flow that passes on only the Ready state of the state holder.
 */
internal class ActivationStateFlow(private val upstream: MutableStateFlow<ConfigState>) : Flow<ConfigState> {
  override suspend fun collect(collector: FlowCollector<ConfigState>) {
    // The current value arrives first, so a holder already at Ready emits at once; equal
    // consecutive values are merged, so Ready is not repeated back to back.
    upstream.collect(ActivationStateFilterCollector(collector))
  }

  private class ActivationStateFilterCollector(
    private val downstream: FlowCollector<ConfigState>,
  ) : FlowCollector<ConfigState> {
    override suspend fun emit(value: ConfigState) {
      if (value == ConfigState.Ready) {
        downstream.emit(value)
      }
    }
  }
}
