/*
 * Stores a list of popular searches, a click handler and a modifier, so that calling this object
 * renders PopularSearches with those stored values.
 */
package app.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import response.Cursor2

class ListSectionContentLambda(
    private val items: List<Cursor2>,
    private val onEvent: (Cursor2) -> Unit,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        PopularSearches(
            modifier = modifier,
            items = items,
            onItemClick = onEvent
        )
    }
}
