/*
 * Runs a search and marks favourited results. execute fetches a page of motion items for the query
 * and cursor. It loads the motion collections from the feed repository and collects their videoIds
 * into a set. It returns the same page with isFavourite set to true on each item whose videoId is
 * in that set.
 */
package search2

import app.coroutines.AppDispatchers
import app.home.feed.SearchRepositoryImpl
import app.intro.model.PagedResources
import usecase.OneShotUseCase
import feed.FeedRepository
import revive.app.feature.home.domain.model.FeedCollectionItem

class SearchUseCase(
    private val searchRepository: SearchRepositoryImpl,
    private val favouritesRepository: FeedRepository,
    appDispatchers: AppDispatchers,
) : OneShotUseCase<SearchUseCase.SearchParams, PagedResources<FeedCollectionItem.Motion>>(
    appDispatchers
) {
    class SearchParams(
        val query: String,
        val cursor: String?,
    )

    override suspend fun execute(params: SearchParams): PagedResources<FeedCollectionItem.Motion> {
        val feed = searchRepository.search(query = params.query, cursor = params.cursor)
        /**
         * getOrThrow makes a failed favourites load fail the whole search rather than return
         * unmarked results.
         */
        val favouritesIds = favouritesRepository.getMotionCollections().getOrThrow().map { it.videoId }.toSet()

        return feed.copy(
            content = feed.content.map {
                if (it.videoId in favouritesIds) {
                    it.copy(isFavourite = true)
                } else {
                    it
                }
            },
        )
    }
}
