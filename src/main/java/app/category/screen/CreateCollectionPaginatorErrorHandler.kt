package app.category.screen

import app.home.category.Category
import home.presentation.CollectionState
import home.presentation.HomeState
import ia.ResultKt
import kotlin.jvm.functions.Function2
import la.Continuation
import logging.Logger
import na.SuspendLambda
import revive.app.feature.category.presentation.CategoryViewModel
import ui.text.UiText

/**
 * Handles a paginator failure for one collection by logging it and marking that collection as
 * failed, but only when it has no items yet.
 */
class CreateCollectionPaginatorErrorHandler(
    continuation: Continuation<*>,
    val viewModel: CategoryViewModel,
    val collection: Category
) : SuspendLambda(2, continuation),
    Function2<Throwable?, Continuation<*>, Any?> {
    var error: Any? = null
    override fun create(arg: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Each call gets a fresh instance holding its own error, so concurrent failures never
        // overwrite each other's error field.
        return CreateCollectionPaginatorErrorHandler(completion, viewModel, collection = collection).apply { error = arg }
    }

    override fun invoke(p1: Throwable?, p2: Continuation<*>): Any? {
        return (create(p1, p2) as CreateCollectionPaginatorErrorHandler).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // Rethrows if this is resumed with a failed result.
        ResultKt.throwOnFailure(result)
        val error = this.error as Throwable?
        val collectionId = collection.id
        Logger.e(error, "can't load motions for collection #$collectionId")
        Logger.e(error, "error for collection: $collectionId")
        // Any state other than HomeState.Content is left unchanged.
        val state = viewModel.state.value
        (state as? HomeState.Content)?.let {
            // Collections that failed before any items were loaded are shown as errors
            val newStates = it.collectionStates.map { collectionState ->
                if (collectionState.id != collectionId) return@map collectionState
                val currentItems = (collectionState as? CollectionState.Content)?.items
                // A failure on a later page keeps the items already shown. Only a non-Content
                // state or an empty item list becomes an Error.
                if (currentItems.isNullOrEmpty()) {
                    return@map CollectionState.Error(
                        base = collectionState,
                        uiText = UiText.DynamicString("Can't load collection")
                    )
                }
                collectionState
            }
            viewModel.setState(reducer = UpdateCollectionStatesLambda(it, newStates))
        }
        return Unit
    }
}
