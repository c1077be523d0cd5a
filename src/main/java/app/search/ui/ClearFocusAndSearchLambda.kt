/*
 * Clears focus from the screen, then reports a tapped search suggestion's text to the search view
 * model as a suggestion click.
 */
package app.search.ui

import androidx.compose.ui.focus.FocusManager
import app.home.HomeEvent
import revive.app.feature.search.vm.SearchViewModel
import search.SearchSuggestion

class ClearFocusAndSearchLambda(
    private val focusManager: FocusManager,
    private val viewModel: SearchViewModel
) : (SearchSuggestion) -> Unit {
    override fun invoke(searchSuggestion: SearchSuggestion) {
        searchSuggestion.value.also { suggestion ->
            focusManager.clearFocus(force = true)
            viewModel.sendEvent(HomeEvent.SuggestionClick(suggestion))
        }
    }
}
