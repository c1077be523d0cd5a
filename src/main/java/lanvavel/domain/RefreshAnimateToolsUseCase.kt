package lanvavel.domain

import lanvavel.data.IntroVideoRepositoryImpl
import app.animation.AnimationUsageCounter
import app.coroutines.AppDispatchers
import app.lifecycle.AppLifecycleObserver
import app.network.NetworkChecker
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
     * Held as the IntroVideoRepository type, not the implementation type the constructor takes.
     */
    val repository: IntroVideoRepository = repository

    companion object {
        /**
         * 1,800,000 ms. A foreground event triggers a refresh only when more than this has passed
         * since the last one.
         */
        val TOOLS_REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(30)
    }
}
