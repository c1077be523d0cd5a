package app.rennorel

import app.rennorel.RennoRelState

/**
 * The returned reducer ignores the incoming state and always yields rennoRel.
 */
internal inline fun rennoRelState(
    rennoRel: RennoRelState,
): (state: RennoRelState) -> RennoRelState= {
    rennoRel
}
