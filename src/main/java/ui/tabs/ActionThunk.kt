package ui.tabs

// Wraps a callback so that invoking the thunk forwards to it.
class ActionThunk(private val callback: () -> Unit) : () -> Unit by callback
