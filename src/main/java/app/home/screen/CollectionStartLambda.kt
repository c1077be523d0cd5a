/*
 * Builds a navigation side effect that opens the category screen for the wrapped Category's id,
 * marked as a collection start.
 */
package app.home.screen

import app.effect.SideEffect
import app.home.category.Category
import revive.app.feature.category.presentation.model.CollectionStartSource

/**
 * Opens the given collection
 */
class CollectionStartLambda(
    private val action: Category
) : () -> SideEffect {
    override fun invoke(): SideEffect {
        return SideEffect.NavigateToCategory(
            CollectionStartSource.Collection(action.id)
        )
    }
}
