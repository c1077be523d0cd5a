/*
 * Describes a list of saved clips as one of three states: empty, loading or showing content.
 */
package search.nav

import app.presentation.contract.UiState
import revive.app.feature.profile.domain.model.SavedClip

sealed interface ContentState : UiState {
    object Empty : ContentState
    data class DisplayContent(val content: List<SavedClip>) : ContentState
    object Loading : ContentState
}
