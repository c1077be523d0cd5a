/*
 * The only UI state of the update flow, carrying no data.
 */
package revive.update

import androidx.compose.runtime.Immutable
import app.presentation.contract.UiState

@Immutable
sealed interface UpdateResult : UiState {
  object DefaultUpdateResult : UpdateResult
}
