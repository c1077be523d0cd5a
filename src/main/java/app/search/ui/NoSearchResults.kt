/*
 * Shows one scrolling list when a search finds nothing. It starts with a no-results message for
 * the query, then the trending searches, then one row per category. Every action in these rows
 * goes up through onSearchEvent as a HomeEvent, so the caller decides where the events end up.
 */
package app.search.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.category.Category
import errors.UnsupportedStateException
import app.player.LocalExoPlayer
import app.home.HomeEvent
import motion.list.CategoryView
import response.Cursor2
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun NoSearchResults(
    searchQuery: String,
    motion: FeedCollectionItem.Motion?,
    categories: List<Category>,
    trendingSearches: List<Cursor2>,
    onSearchEvent: (HomeEvent) -> Unit,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
) {
    // The player is read once here, and every category row below gets the same instance.
    val player = LocalExoPlayer.current
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
    ) {
        item {
            // NoResultsComposable(searchQuery) returns a function, and applying it to this item
            // scope emits the content.
            NoResultsComposable(searchQuery)(this)
        }
        item {
            NoResultsListComposable(
                results = trendingSearches,
                onEvent = onSearchEvent,
            )(this)
        }
        // Each index from 0 to categories.size - 1 becomes one row. With an empty list, only the
        // two header items are shown.
        items(count = categories.size) {
            val category = categories[it]
            CategoryView(
                modifier = Modifier.padding(
                    top = 32.dp,
                    start = 16.dp,
                    end = 16.dp
                ),
                category = category,
                exoPlayer = player,
                selectedItem = motion,
                onMotionAction = remember(onSearchEvent) { HomeActionForwarder(onSearchEvent) },
                onCoverClick = { onSearchEvent(HomeEvent.CoverClick(it)) },
                onIntroPreconfiguredAction = { throw UnsupportedStateException() },
                onSeeAllClick = { onSearchEvent(HomeEvent.SeeAllClick(it)) },
            )
        }
    }
}
