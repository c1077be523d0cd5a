/*
 * The only UI event of the update flow, carrying no data.
 */
package revive.update

import androidx.compose.runtime.Immutable
import app.presentation.contract.UiEvent

@Immutable
sealed interface UpdateAction : UiEvent {
    object DefaultUpdateAction : UpdateAction
}
