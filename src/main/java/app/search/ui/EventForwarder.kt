/*
 * Wraps each tapped Cursor2 in a TrendingSearchSelected event and passes it to onEvent.
 */
package app.search.ui

import app.home.HomeEvent
import response.Cursor2

class EventForwarder(
    private val onEvent: (HomeEvent) -> Unit
) : Function1<Cursor2, Unit> {
    override fun invoke(result: Cursor2) {
        onEvent(HomeEvent.TrendingSearchSelected(result))
    }
}
