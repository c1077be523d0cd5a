/*
 * State update that ignores the state it receives and returns the captured one.
 */
package app.preview.processing

import app.rennorel.RennoRelState

internal class ReplaceStateLambda(private val state: RennoRelState) :
  (RennoRelState) -> RennoRelState {
  override fun invoke(s: RennoRelState): RennoRelState = state
}
