/*
 * Loads the collections shown when the category screen opens and publishes the resulting state. It
 * sets Loading first, then builds a Result holding a category list, and the way that list is built
 * depends on how the screen was started. It removes every category that itself contains cover
 * items. On failure it navigates up for deeplinks and shows an error state otherwise. An empty
 * list gives an empty content state. Otherwise the categories are cached by id, the analytics
 * source fields are recorded, and updateCategoryState receives the list with the selected id.
 */
package app.category.screen

import app.home.category.Category
import home.collections.GetLocalCollectionsUseCase
import home.presentation.HomeState
import home.presentation.NavigationEvent
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.core.data.model.CollectionLoadStrategy
import revive.app.feature.home.domain.model.FeedCollectionItem
import logging.Logger

internal suspend fun CategoryViewModel.onScreenEnter(source: CollectionStartSource) {
    setState { HomeState.Loading }
    // This is the selected id, used later for the analytics title lookup and the state update.
    // Each branch assigns it exactly once.
    val ids: Long
    // After any branch, categories that contain a Cover item are removed, so a parent collection
    // made of covers is never shown itself.
    val collectionsResult = when (source) {
        is CollectionStartSource.Cover -> {
            ids = source.id
            // Cover start: the parent collection is loaded first, and its cover items name the
            // collections to load.
            val collectionWithStrategy = collectionRepository.loadCollectionWithStrategy(
                CollectionLoadStrategy.Cache(
                    source.collectionId,
                    true
                )
            )
            if (collectionWithStrategy.isFailure) {
                // A failure keeps its exception, and map only changes the type to a list result.
                collectionWithStrategy.map { listOf(it) }
            } else {
                val category = collectionWithStrategy.getOrThrow()
                // Loads every collection the covers point to in parallel; failed loads are dropped
                val loaded = coroutineScope {
                    category.items.filterIsInstance<FeedCollectionItem.Cover>()
                        .map { cover ->
                            async {
                                collectionRepository.loadCollectionWithStrategy(
                                    CollectionLoadStrategy.Cache(
                                        cover.coverId,
                                        true
                                    )
                                )
                            }
                        }.awaitAll()
                }
                // Once the parent has loaded, this always succeeds. For example, three covers with
                // one failed load give a list of two, and if every load fails the list is empty.
                Result.success(loaded.mapNotNull(Result<Category>::getOrNull))
            }
        }

        is CollectionStartSource.Collection -> {
            ids = source.id
            // Collection start loads the local collections in default mode instead of only the one
            // with this id.
            getLocalCollectionsUseCase(GetLocalCollectionsUseCase.CollectionMode.Default)
        }

        is CollectionStartSource.Deeplink -> {
            ids = source.id
            val cacheCategories = collectionRepository.loadCollectionWithStrategy(
                CollectionLoadStrategy.Cache(
                    source.id,
                    true
                )
            ).map { listOf(it) }
            cacheCategories
        }
    }.map { categoryItems ->
        categoryItems.filter { it.items.none { item -> item is FeedCollectionItem.Cover } }
    }

    collectionsResult.exceptionOrNull()?.let { err ->
        Logger.e(err, "can't load collections")
        analytics.trackGeneralError(null, err)
        // A deeplink with an unusable id closes the screen instead of showing an error state.
        if (source is CollectionStartSource.Deeplink) {
            val message = "wrong category id: ${source.id}"
            analytics.trackInvalidDeeplink(message)
            setEffect { NavigationEvent.NavigateUp }
        } else {
            setState(ErrorStateUpdate)
        }
    }

    collectionsResult.getOrNull()?.let { categories ->
        if (categories.isEmpty()) {
            // An empty list after filtering, for example when every loaded category contained
            // covers, gives an empty content state rather than an error.
            val placeholder = HomeState.Content(
                isProUser = false,
                selectedCategoryId = 0L,
                displayCloseButton = arguments.isFromSimilarContent,
                collectionStates = listOf()
            )
            setState { placeholder }
        } else {
            // The cache is replaced rather than merged, so ids from an earlier load do not remain.
            collectionsById.clear()
            collectionsById.putAll(categories.associateBy { it.id })
            analytics.savedData.featureSource = ReviveAnalytics.FeatureSource.CATEGORY

            // When the screen was opened from similar content, the content source is left as it
            // was.
            if (!arguments.isFromSimilarContent) {
                analytics.savedData.contentSource = ReviveAnalytics.ScreenSource.CATEGORY
            }
            // This falls back to "unknown" when the selected id is not among the loaded
            // categories, for example a cover start whose own id was filtered out or never loaded.
            analytics.savedData.sourceDetailed =
                collectionsById[ids]?.title ?: "unknown"

            updateCategoryState(categories, ids)
        }
    }
}
