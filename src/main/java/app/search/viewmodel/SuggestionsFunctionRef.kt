/*
 * Passes a query to the repository's suggestion lookup and returns its Result unchanged.
 */
package app.search.viewmodel

import app.home.feed.HomeFeedRepository

class SuggestionsFunctionRef(private val receiver: HomeFeedRepository) {
    suspend operator fun invoke(p1: String): Result<*> {
        return receiver.getSuggestions(p1)
    }
}
