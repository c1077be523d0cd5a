/*
 * Builds the refresh pipeline as a chain of flows. Non-null lifecycle states pass the foreground
 * filter, then the time-since-last-update filter. RecordToolsUpdate then refreshes and saves the
 * time, and RetryRefreshOnError restarts collection after a failure. The chain runs on the io
 * dispatcher and emits Unit after each successful refresh.
 */
package lanvavel.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retryWhen
import lanvavel.data.IntroVideoRepositoryImpl
import app.animation.AnimationUsageCounter
import app.coroutines.AppDispatchers
import app.lifecycle.AppLifecycleObserver
import network.NetworkChecker
import java.util.concurrent.TimeUnit
import revive.app.feature.analytics.ReviveAnalytics

class RefreshAnimateToolsUseCase(
    val appLifecycle: AppLifecycleObserver,
    val dispatchers: AppDispatchers,
    repository: IntroVideoRepositoryImpl,
    val userPrefs: AnimationUsageCounter,
    val networkChecker: NetworkChecker,
    val analytics: ReviveAnalytics,
) {

    /**
     * Exposes the implementation as the IntroVideoRepository type that RecordToolsUpdate calls
     * refreshTools on.
     */
    val repository: IntroVideoRepository = repository

    /**
     * Refreshes the intro catalogue on each return to the foreground, at most once every
     * [TOOLS_REFRESH_INTERVAL], retrying a failed refresh until it succeeds.
     */
    operator fun invoke(): Flow<Unit> = UnitMapFlow(
        TimestampFilterFlow(ForegroundFilterFlow(appLifecycle.observeState().filterNotNull()), this)
            .onEach(RecordToolsUpdate(this))
            .retryWhen(RetryRefreshOnError(this))
            .flowOn(dispatchers.io),
    )

    companion object {
        // 30 minutes, which is 1,800,000 ms.
        val TOOLS_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(30)
    }
}
