package revive.app.feature.core.data.model.error

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**
 * Runs [block] in [context]; a throw becomes a failed Result carrying the mapped [ReviveError].
 */
suspend fun <T> runCatchingWithContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T,
): Result<T> = withContext(context) {
    try {
        Result.success(block())
    } catch (e: Throwable) {
        Result.failure(ReviveErrorMapper.toReviveError(e))
    }
}
