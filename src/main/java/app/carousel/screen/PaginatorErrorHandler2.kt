package app.carousel.screen

import revive.app.feature.home.domain.model.FeedCollectionItem
import app.intro.model.PagedResources

class PaginatorErrorHandler2 {
    /**
     * Ignores the page and key; the call always completes with Unit.
     */
    suspend operator fun invoke(
        items: PagedResources<FeedCollectionItem.Motion>,
        key: String?
    ): Unit {
        // Nothing to do for a loaded page
    }
}
