package preview

import androidx.compose.runtime.Immutable
import bf.UiState

/**
 * One shared instance serves as a state that carries no data.
 */
@Immutable
internal object NoopEvent : UiState
