/*
 * Builds the category list for the home feed from the collection repository. In Similar mode it
 * puts two local categories first, recently viewed and then favourites, and tags their items with
 * those categories' negative ids. All loads start with async inside coroutineScope, so they run at
 * the same time and the call returns only after each is awaited. In Similar mode, repository
 * categories that contain any IntroPreconfigured item are dropped. Default mode returns the
 * repository categories unchanged.
 */
package home.collections

import app.coroutines.AppDispatchers
import app.collection.MotionCollectionSource
import app.home.category.Category
import feed.FeedRepository
import feed.motion.repository.FeedCollectionRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import revive.app.feature.home.domain.model.FeedCollectionItem
import usecase.OneShotUseCase

class GetLocalCollectionsUseCase(
    private val collectionRepository: FeedCollectionRepository,
    private val favouritesRepository: FeedRepository,
    private val recentlyViewedMotionRepository: MotionCollectionSource,
    appDispatchers: AppDispatchers
) : OneShotUseCase<GetLocalCollectionsUseCase.CollectionMode, List<Category>>(appDispatchers) {

    enum class CollectionMode { Similar, Default }

    override suspend fun execute(parameter: CollectionMode): List<Category> =
        coroutineScope {
            val result = mutableListOf<Category>()

            // This load starts before the mode check, so it overlaps with the local loads.
            val allCategoriesDeferred = async {
                collectionRepository.loadCollections()
            }

            // Only Similar mode reads recently viewed items and favourites, and Default never
            // starts those loads.
            if (parameter == CollectionMode.Similar) {
                val recentlyViewedDeferred = async {
                    recentlyViewedMotionRepository.fetchMotions()
                }
                val favouritesDeferred = async {
                    favouritesRepository.getMotionCollections()
                }

                // Local collections use negative ids: -2 for recently viewed, -1 for favourites
                recentlyViewedDeferred.await().getOrNull()?.let { recentlyViewed ->
                    if (recentlyViewed.isNotEmpty()) {
                        // A category is added only when its load succeeded with at least one item.
                        // A failed Result or an empty list leaves that category out.
                        result.add(
                            Category(
                                id = -2L,
                                title = "Recent",
                                sortIndex = -2,
                                items = recentlyViewed.map {
                                    // Each item gets collId -2, the same id as its category, so
                                    // item and category ids agree.
                                    it.copyWith(collId = -2L)
                                }
                            )
                        )
                    }
                }

                favouritesDeferred.await().getOrNull()?.let { favourites ->
                    if (favourites.isNotEmpty()) {
                        result += Category(
                            id = -1L,
                            title = "Favourites",
                            sortIndex = -1,
                            items = favourites.map {
                                // Favourites get collId -1, matching their category id.
                                it.copyWith(collId = -1L)
                            }
                        )
                    }
                }
            }

            // A failed repository load becomes an empty list rather than an error, so Similar mode
            // can still return only the local categories.
            val categories = allCategoriesDeferred.await().getOrElse { emptyList() }
            if (parameter == CollectionMode.Similar) {
                // remove categories containing intro_preconfigured items
                result += categories.filterNot { category ->
                    category.items.any { it is FeedCollectionItem.IntroPreconfigured }
                }
            } else {
                result += categories
            }
            // The order is Recent, Favourites, then repository categories in their loaded order.
            result
        }
}
