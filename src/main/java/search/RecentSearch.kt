/*
 * Holds one past search query together with its Long timestamp.
 */
package search

data class RecentSearch(val query: String, val timestamp: Long)
