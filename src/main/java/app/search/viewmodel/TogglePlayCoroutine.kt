/*
 * Reports a play click on the captured motion to search analytics, with the query read from state
 * when it is invoked.
 */
package app.search.viewmodel

import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.search.vm.SearchViewModel

class TogglePlayCoroutine(private val model: SearchViewModel, private val motion: FeedCollectionItem.Motion) {
    suspend operator fun invoke() {
        model.searchAnalytics.onPlayClick(motion, model.state.value.searchQuery)
    }
}
