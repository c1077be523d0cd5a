/*
 * Fills a lazy list with a sticky header, then one clickable row per trending search. A tapped row
 * is reported to onClick as a new SearchSuggestion built from its text. No row shows a delete
 * control.
 */
package app.search.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import search.SearchSuggestion

class TrendingSearchListContent(
    private val trendingSearches: List<SearchSuggestion>,
    private val contentPadding: Int,
    private val onClick: (SearchSuggestion) -> Unit,
) : (LazyListScope) -> Unit {

    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyListScope) {

        // stickyHeader is an experimental foundation API, so invoke needs the opt-in. The header
        // stays pinned while the rows scroll beneath it.
        scope.stickyHeader(content = SuggestionsComposables.stickyHeaderLambda)

        val items = trendingSearches
        scope.items(
            count = items.size,
            contentType = { null },
            itemContent = { item ->
                val value = items[item].value
                SectionItem(
                    text = value,
                    onClick = {
                        onClick(SearchSuggestion(value))
                    },
                    isDeleteVisible = false,
                    modifier = Modifier.padding(vertical = 6.dp),
                )
            },
        )
    }
}
