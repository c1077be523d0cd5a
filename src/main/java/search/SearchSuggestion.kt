/*
 * Wraps one suggested search string; equality follows that string.
 */
package search

data class SearchSuggestion(val value: String)
