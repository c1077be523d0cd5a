/*
 * Runs repository startup work in sequence: clearing outdated new motions, migrating old
 * favourites, then refreshing the home layout whenever the app reaches the foreground. Failures in
 * the first two steps are logged without stopping the sequence, and run() then suspends for as
 * long as the lifecycle flow emits.
 */
package app.collection2

import app.lifecycle.AppState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

class CollectionRepositoryInit(
    private val repository: CollectionRepositoryImpl
) {

    suspend fun run() {
        try {
            repository
                .newMotionsDataSource
                .clearOutdated()
        } catch (t: Throwable) {
            timber.log.Timber.e(t, "can't clear outdated new motions")
        }

        repository
            .updateOldFavourites
            .invoke()
            .onSuccess {
                timber.log.Timber.d("old favourites migrated")
            }
            .onFailure {
                timber.log.Timber.e(it, "old favourites migration error")
            }

        repository
            .applicationLifecycle
            .observeState()
            .filter {
                it == AppState.FOREGROUND
            }
            .collectLatest {
                repository
                    .refreshLayoutIfOutdated(
                        repository
                            .homeRemoteConfig
                            .homeLayoutBucket
                    )
            }
    }
}
