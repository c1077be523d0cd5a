/*
 * Asks the update-check data source whether the given app version must be updated, retrying failed
 * fetches with growing pauses on the IO dispatcher. Only a Hard status level yields success(true),
 * and any other level yields success(false). A failure left after the last retry becomes a failure
 * carrying the converted error.
 */
package app.updatecheck

import app.coroutines.AppDispatchers
import checkupdate.CheckUpdateRepository
import datasource.UpdateCheckDataSource
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import logging.Logger
import revive.app.feature.core.data.model.error.toReviveError
import versionstatus.VersionStatus
import versionstatus.VersionStatusLevel
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToLong

internal class CheckUpdateRepositoryImpl(private val dataSource: UpdateCheckDataSource, private val dispatchers: AppDispatchers) : CheckUpdateRepository {

    override suspend fun isUpdateRequired(appVersion: String): Result<Boolean> = withContext(dispatchers.io) {
        try {
            // Up to 5 attempts with exponential backoff: 1s initial delay, factor 1.5, capped at 10s.
            val timeUnit = TimeUnit.SECONDS
            val initialDelay = 1L
            val maxDelay = 10L
            val factor = 1.5
            val maxAttempts = 5
            var attempt = 1
            var versionStatus: VersionStatus
            while (true) {
                try {
                    versionStatus = dataSource.fetchVersionStatus(appVersion)
                    break
                } catch (e: Throwable) {
                    val nextAttempt = attempt + 1
                    if (nextAttempt > maxAttempts) throw e
                    // The pause before attempt n is 1.5^(n-1) seconds, rounded: 1500, 2250, 3375,
                    // then 5063 ms before attempts 2 to 5, so these values never reach the 10s
                    // cap. A fifth failure is rethrown to the outer catch.
                    val delayMillis = min(
                        (factor.pow(nextAttempt - 1) * timeUnit.toMillis(initialDelay)).roundToLong(),
                        timeUnit.toMillis(maxDelay)
                    )
                    attempt = nextAttempt
                    delay(delayMillis)
                }
            }
            Logger.d("versionStatus: $versionStatus")
            Result.success(versionStatus.level == VersionStatusLevel.Hard)
        } catch (throwable: Throwable) {
            Result.failure(throwable.toReviveError())
        }
    }
}
