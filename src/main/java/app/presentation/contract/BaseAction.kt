package app.presentation.contract

/**
 * Marker for one-off effects a BaseViewModel sends back to the UI (navigation, messages).
 */
interface BaseAction
