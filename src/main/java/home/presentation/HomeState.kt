/*
 * Models the whole home screen as Initial, Loading, Error or Content, where Content holds each
 * collection's state.
 */
package home.presentation

import androidx.compose.runtime.Immutable
import app.presentation.contract.UiState
import ui.text.UiText

@Immutable
sealed interface HomeState : UiState {
    object Initial : HomeState
    object Loading : HomeState
    data class Error(val message: UiText) : HomeState
    data class Content(
        val isProUser: Boolean,
        val selectedCategoryId: Long,
        val displayCloseButton: Boolean,
        val collectionStates: List<CollectionState>,
    ) : HomeState {
        /**
         * Computed on construction. With ids 1 and 2 and selectedCategoryId 2, only the second
         * title is selected.
         */
        val collectionTitles: List<CollectionTitleState> = collectionStates.map {
            CollectionTitleState(
                it.title,
                it.isPro,
                it.id == selectedCategoryId
            )
        }
    }
}
