/*
 * Models the three states of a motion list screen: showing content, loading, or failed.
 */
package app.home.event

import app.presentation.contract.UiState
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Content State
 */
sealed class ContentState : UiState {
    /**
     * Holds only Motion items, so other feed item kinds cannot reach this state.
     */
    data class DisplayContent(
        val content: List<FeedCollectionItem.Motion>
    ) : ContentState()

    object Loading : ContentState()

    object Error : ContentState()
}
