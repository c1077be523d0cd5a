package app.rennorel

import app.rennorel.RennoRelState

/**
 * The returned reducer ignores the incoming state and always yields welbebex.
 */
internal inline fun welbebexState(welbebex: RennoRelState.Welbebex): (RennoRelState) -> RennoRelState = {
    welbebex
}
