/*
 * Loads one page of motion items for the carousel. It reads the view model's settings to find
 * which collection to fetch, then asks the repository for that collection remotely, starting at
 * the given cursor. It keeps only the motion items, paired with the next cursor.
 */
package app.carousel.screen

import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem
import app.intro.model.PagedResources

class MotionPaginatorLoader(
    private val viewModel: CarouselViewModel
) {
    suspend operator fun invoke(lastCursor: String?): Result<PagedResources<FeedCollectionItem.Motion>> {
        val settings = viewModel.loadSettings()
        val strategy = settings.displayStrategy
        // Any strategy other than DisplayCarousel falls back to collection id 0.
        val collectionId = (strategy as? DisplayStrategy.DisplayCarousel)?.collectionId ?: 0L
        
        // A failed load stays a failure. On success, non-motion items are dropped, so a page can
        // hold fewer items than the requested 20.
        return viewModel.collectionRepository.loadCollectionWithStrategy(
            loadStrategy = CollectionLoadStrategy.Remotely(
                collectionId = collectionId,
                cursor = lastCursor,
                limit = 20,
                isCachingEnabled = true
            )
        ).map { category ->
            PagedResources(
                content = category.items.filterIsInstance<FeedCollectionItem.Motion>(),
                cursor = category.nextCursor
            )
        }
    }
}
