/*
 * Turns trending Cursor2 entries into section rows without a delete control and shows them under
 * the popular searches title. When the list is empty, it shows nothing.
 */
package app.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import response.Cursor2
import revive.app.R

@Composable
fun PopularSearches(
    items: List<Cursor2>,
    onItemClick: (Cursor2) -> Unit,
    modifier: Modifier = Modifier
) {
    // The row models are rebuilt only when the items list changes, so a recomposition with the
    // same list reuses them.
    val sections = remember(items) {
        items.map {
                SectionItemModel(
                    data = it,
                    isDeleteVisible = false,
                    getText = TrendingSearchTextSelector
                )
        }
    }
    if (sections.isNotEmpty()) {
        Section(
            title = stringResource(id = R.string.popular_searches),
            isActionVisible = false,
            items = sections,
            onItemClick = onItemClick,
            modifier = modifier,
        )
    }
}
