/*
 * Runs the toggle-favourite use case for one motion and reports any failure from its Result to
 * Crashlytics. Success is not acted on, and no state changes here.
 */
package app.home.screen

import com.google.firebase.crashlytics.FirebaseCrashlytics
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.home.presentation.HomeViewModel

class ToggleFavouritesCoroutine(private val viewModel: HomeViewModel, private val motion: FeedCollectionItem.Motion) {

    suspend fun run() {
        val result = viewModel.toggleFavouriteUseCase(motion)
        result.exceptionOrNull()?.let { FirebaseCrashlytics.getInstance().recordException(it) }
    }
}
