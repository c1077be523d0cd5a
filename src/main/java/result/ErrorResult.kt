/*
 * UI state for errors: holding a ReviveError, idle, or dismissed.
 */
package result

import app.presentation.contract.UiState
import revive.app.feature.core.data.model.error.ReviveError

sealed interface ErrorResult: UiState {
    data class Error(val error: ReviveError) : ErrorResult
    object Idle : ErrorResult
    object Dismissed : ErrorResult
}
