/*
 * Lays out a column with the user's recent search strings first and the popular searches block
 * below, and sends every tap to onSearchEvent as a HomeEvent. Recent rows show a delete control,
 * and the section action clears the history. Popular rows only report which entry was selected.
 */
package app.search.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.home.HomeEvent
import response.Cursor2
import revive.app.R

@Composable
fun RecentSearches(
    recentSearches: List<String>,
    trendingSearches: List<Cursor2>,
    onSearchEvent: (HomeEvent) -> Unit,
    modifier: Modifier = Modifier
) {
    // Recent searches section
    val sections = remember(recentSearches) {
        recentSearches
            .map {
                // Each row shows the query string itself as its text.
                SectionItemModel(
                    data = it,
                    isDeleteVisible = true,
                    getText = { it }
                )
            }
    }
    Column(modifier = modifier) {
        if (recentSearches.isNotEmpty()) {
            Section(
                title = stringResource(id = R.string.recent_searches),
                isActionVisible = true,
                items = sections,
                onItemClick = { onSearchEvent.invoke(HomeEvent.RecentRequestSelected(it)) },
                modifier = Modifier,
                onItemDelete = { onSearchEvent.invoke(HomeEvent.RemoveRequestClicked(it)) },
                onSectionClick = { onSearchEvent.invoke(HomeEvent.ClearSearch) }
            )
            // The 42dp gap is drawn only with the recent section, so popular searches move to the
            // top when there is no history.
            Spacer(modifier = Modifier.height(42.dp))
        }

        // This is always called, but it draws nothing when trendingSearches is empty.
        PopularSearches(
            items = trendingSearches,
            onItemClick = {
                onSearchEvent.invoke(HomeEvent.TrendingSearchSelected(it))
            }
        )
    }
}
