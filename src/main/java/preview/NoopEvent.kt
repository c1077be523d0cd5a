/*
 * A singleton UiState with no fields, marked immutable for Compose.
 */
package preview

import androidx.compose.runtime.Immutable
import app.presentation.contract.UiState

@Immutable
internal object NoopEvent : UiState
