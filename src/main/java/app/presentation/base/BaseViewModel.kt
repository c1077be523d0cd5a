/*
 * Base for screen view models: holds UI state in a StateFlow, passes UI events through a shared
 * flow to one collector that calls handleEvent, and sends one-time effects through a buffered
 * channel. Subclasses change state with setState and send effects with setEffect or the throttled
 * emitEffect, all inside viewModelScope.
 */
package app.presentation.base

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.presentation.contract.BaseAction
import app.presentation.contract.UiEvent
import app.presentation.contract.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlin.math.abs

abstract class BaseViewModel<State : UiState, Event : UiEvent, Effect : BaseAction> constructor(initialState: State) :
    ViewModel() {

    /** ---------------------------------------------------------------------
     * CORE DATA STREAMS
     * --------------------------------------------------------------------- */

    private val mutableState: MutableStateFlow<State> = MutableStateFlow(initialState)
    val state: StateFlow<State> = mutableState.asStateFlow()

    /**
     * With no replay or buffer, each emit suspends until the init collector takes it, so events
     * are handled one at a time in send order.
     */
    private val pendingEvents = MutableSharedFlow<Event>()
    private val effectChannel = Channel<Effect>(Channel.BUFFERED)
    /**
     * receiveAsFlow gives each effect to one collector only; effects sent with no collector wait
     * in the channel buffer.
     */
    val effects: Flow<Effect> = effectChannel.receiveAsFlow()

    init {
        // Launch a coroutine to collect events
        viewModelScope.launch {
            pendingEvents.collect { event ->
                handleEvent(event)
            }
        }
    }

    protected abstract suspend fun handleEvent(event: Event)

    /**
     * UI sends event here
     */
    fun sendEvent(event: Event) {
        // Launching lets sendEvent return at once while the emit waits for the collector to be
        // free.
        viewModelScope.launch {
            pendingEvents.emit(event)
        }
    }

    /**
     * Holds the last emit time that emitEffect reads and updates, and forwards accepted effects to
     * setEffect.
     */
    private val effectThrottle = object : EffectThrottle<Effect>() {
        override fun emit(builder: () -> Effect) {
            setEffect(builder)
        }
    }

    // Emits the effect only if enough time has passed since the last emit, updating the last emit time
    protected fun emitEffect(builder: () -> Effect) {
        val currentTime = SystemClock.uptimeMillis() // Get current time in milliseconds
        val lastEmitTime = effectThrottle.lastEmitTime
        val interval = effectThrottle.intervalMillis

        // Only gaps over 600 ms pass: last emit at 1000 and a call at 1500 gives 500, so it is
        // dropped; a call at 1700 gives 700 and is emitted.
        if (lastEmitTime < 0 || (abs(currentTime - lastEmitTime) > interval)) {
            effectThrottle.lastEmitTime = currentTime
            effectThrottle.emit(builder)
        }
    }

    /**
     * VM can send one-time effects to UI
     */
    fun setEffect(builder: () -> Effect) {
        // The builder runs on the caller's thread before the launch, so the effect is built at
        // call time.
        val effectValue = builder()
        viewModelScope.launch { effectChannel.send(effectValue) }
    }

    /**
     * Function to update the state
     */
    fun setState(reducer: State.() -> State) {
        // StateFlow skips the update if the new state equals the current one.
        mutableState.value = state.value.reducer()
    }

    abstract class EffectThrottle<T : BaseAction>() {
        var lastEmitTime: Long = 0L
        val intervalMillis: Long = 600L

        abstract fun emit(builder: () -> T)
    }
}
