/*
 * Ignores the state passed in and always returns the state captured at construction.
 */
package app.search.viewmodel

import app.home.SearchUiState

class ConstantStateReducer(private val state: SearchUiState) : (SearchUiState) -> SearchUiState {
    override fun invoke(p1: SearchUiState): SearchUiState {
        return state
    }
}
