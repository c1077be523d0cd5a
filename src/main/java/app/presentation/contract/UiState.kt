package app.presentation.contract

/**
 * Marker for the state a screen renders; a BaseViewModel holds one in its state flow.
 */
interface UiState
