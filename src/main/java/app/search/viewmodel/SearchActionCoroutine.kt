/*
 * Loads the pager's next page, or does nothing when the pager is null.
 */
package app.search.viewmodel

import revive.app.feature.search.vm.SearchViewModel

class SearchActionCoroutine(private val model: SearchViewModel) {
    suspend operator fun invoke() {
        model.pager?.loadNext()
    }
}
