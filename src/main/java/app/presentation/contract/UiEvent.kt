package app.presentation.contract

/**
 * Marker for what the UI sends to its BaseViewModel (taps, loads, retries).
 */
interface UiEvent
