/*
 * Maps a Cursor2 to its value string, so it can serve as a text selector function.
 */
package app.search.ui

import response.Cursor2

object TrendingSearchTextSelector : (Cursor2) -> String {
    override fun invoke(it: Cursor2) = it.value
}
