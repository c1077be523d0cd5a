/*
 * Finishes loading the collections that a content screen still shows as Loading. Each one is
 * requested from the repository with the cache strategy, which falls back to remote when the cache
 * is empty, and all requests run concurrently as children of the calling scope. Once every request
 * completes, successes are stored in the view model's collectionsById map and turned into list
 * items. Failures are logged and become Error entries under the same id, and the new entries
 * replace matching ids in a single setState call.
 */
package app.category.screen

import home.presentation.CollectionState
import home.presentation.HomeState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import logging.Logger
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.core.data.model.CollectionLoadStrategy
import ui.text.UiText

class CategoryLoadContinuation(
    private val viewModel: CategoryViewModel,
) {
    /**
     * Loads every collection that is still loading in parallel and applies the results in one state update.
     */
    suspend operator fun CoroutineScope.invoke() {
        // Returns without loading anything when the screen is not showing content.
        val currentState = (viewModel.state.value as? HomeState.Content) ?: return

        // Find only collections that are still loading
        val loadingCollections =
            currentState.collectionStates.filterIsInstance<CollectionState.Loading>()

        // Launch all collections in parallel
        val deferredResults =
            loadingCollections.map { loading ->
                async {
                    loading to
                        viewModel.collectionRepository.loadCollectionWithStrategy(
                            CollectionLoadStrategy.Cache(loading.id, fetchRemoteIfEmpty = true),
                        )
                }
            }

        // Wait for all to complete and collect results
        val resultMap: Map<Long, CollectionState> =
            deferredResults.awaitAll().associate { (loading, result) ->
                result
                    .getOrNull()
                    ?.let {
                        viewModel.collectionsById[it.id] = it
                        loading.id to with(viewModel) { it.toListItem() }
                    } ?: run {
                    Logger.e(
                        result.exceptionOrNull(),
                        "error getting collection with id: ${loading.id}",
                    )
                    loading.id to
                        CollectionState.Error(
                            loading,
                            UiText.DynamicString(
                                "Can't load collection",
                            ),
                        )
                }
            }

        // Apply all updates in ONE state update
        val updatedState = viewModel.state.value as? HomeState.Content ?: return
        // State is read again after the awaits because it may have changed; entries whose id has
        // no result stay unchanged, and results for ids no longer listed are ignored.
        val updatedCollectionStates =
            updatedState.collectionStates.map { currentItem ->
                resultMap[currentItem.id] ?: currentItem
            }

        viewModel.setState {
            updatedState.copy(
                collectionStates = updatedCollectionStates,
            )
        }
    }
}
