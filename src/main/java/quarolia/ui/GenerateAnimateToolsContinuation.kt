/*
 * Suspends on the view model's animate-tools load and returns its result untyped.
 */
package quarolia.ui

import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class GenerateAnimateToolsContinuation(private val viewModel: QuaroliaViewModel) {
    suspend fun execute(): Any = viewModel.loadAnimateTools()
}
