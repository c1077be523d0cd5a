/*
 * When a search finds nothing, shows the popular searches list as a lazy list item and routes taps
 * on its entries to onEvent.
 */
package app.search.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.HomeEvent
import response.Cursor2

class NoResultsListComposable(
    private val results: List<Cursor2>,
    private val onEvent: (HomeEvent) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keyed on onEvent, so recomposition reuses the same forwarder and builds a new one only
        // when the callback changes.
        val handler = remember(onEvent) { EventForwarder(onEvent) }
        
        PopularSearches(
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp),
            items = results,
            onItemClick = handler
        )
    }
}
