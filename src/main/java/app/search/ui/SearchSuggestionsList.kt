/*
 * Shows search suggestions in a lazy column, reusing the trending search content builder and
 * passing the tapped suggestion to onSuggestionSelected.
 */
package app.search.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import search.SearchSuggestion

@Composable
fun SearchSuggestionsList(
    queries: List<SearchSuggestion>,
    onSuggestionSelected: (SearchSuggestion) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 72dp top padding goes to the column and also, as a plain number, to the content builder.
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(top = 72.dp),
        content = TrendingSearchListContent(
            trendingSearches = queries,
            contentPadding = 72,
            onClick = onSuggestionSelected
        )
    )
}
