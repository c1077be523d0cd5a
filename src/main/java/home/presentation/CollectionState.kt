/*
 * Models the load status of one home feed collection as Loading, Content or Error. Each status
 * carries the same id, title, pro flag and hasMore flag, so a collection's header can be shown
 * whatever its status.
 */
package home.presentation

import androidx.compose.runtime.Immutable
import revive.app.feature.home.domain.model.FeedCollectionItem
import ui.text.UiText

@Immutable
sealed interface CollectionState {
    val id: Long
    val title: String
    val hasMore: Boolean
    val isPro: Boolean

    data class Error(
        override val id: Long,
        override val isPro: Boolean,
        override val hasMore: Boolean,
        override val title: String,
        val message: UiText
    ) : CollectionState {
        /**
         * Builds an Error from any existing state, keeping its id, title, isPro and hasMore so
         * that only the message is new.
         */
        constructor(state: CollectionState, message: UiText) : this(
            id = state.id,
            title = state.title,
            isPro = state.isPro,
            hasMore = state.hasMore,
            message = message
        )
    }

    data class Content(
        override val id: Long,
        override val isPro: Boolean,
        override val hasMore: Boolean,
        override val title: String,
        val items: List<FeedCollectionItem>
    ) : CollectionState

    data class Loading(
        override val id: Long,
        override val isPro: Boolean,
        override val hasMore: Boolean = true,
        override val title: String
    ) : CollectionState
}
