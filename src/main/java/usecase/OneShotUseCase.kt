/*
 * Base for suspend operations that run execute on the io dispatcher and wrap either its value or
 * its mapped error in a Result.
 */
package usecase

import app.coroutines.AppDispatchers
import kotlinx.coroutines.withContext
import revive.app.feature.core.data.model.error.ReviveErrorMapper

/**
 * Use case for one-shot operations (suspend fun invoke(params): Result<R>).
 */
abstract class OneShotUseCase<in P, out R>(
    val appDispatchers: AppDispatchers
) {
    suspend operator fun invoke(parameters: P): Result<R> = withContext(appDispatchers.io) {
        try {
            Result.success(execute(parameters))
        } catch (e: Throwable) {
            // Callers only ever see errors after they pass through ReviveErrorMapper.
            Result.failure(ReviveErrorMapper.toReviveError(e))
        }
    }

    abstract suspend fun execute(parameters: P): R
}
