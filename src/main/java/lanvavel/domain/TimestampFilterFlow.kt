/*
 * Lets a foreground state through only when more than TOOLS_REFRESH_INTERVAL has passed since the
 * stored last-update time. The time is reread on each emission, so a save by RecordToolsUpdate
 * applies to the next state.
 */
package lanvavel.domain

import app.lifecycle.AppState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import prefs.Preferences.PreferencesDefaults.getLongOrZero

class TimestampFilterFlow(
    private val upstream: ForegroundFilterFlow,
    private val useCase: RefreshAnimateToolsUseCase,
) :
    Flow<AppState> {
    override suspend fun collect(collector: FlowCollector<AppState>) {
        upstream.collect(TimestampFilterCollector(collector, useCase))
    }

    class TimestampFilterCollector(
        private val collector: FlowCollector<AppState>,
        private val useCase: RefreshAnimateToolsUseCase,
    ) :
        FlowCollector<AppState> {
        override suspend fun emit(value: AppState) {
            val lastUpdate =
                useCase.userPrefs.simpleDataSource.getLongOrZero(TOOLS_UPDATE_TIME)
            // The comparison is strictly greater, so exactly 1,800,000 ms since the last update
            // still blocks.
            if (System.currentTimeMillis() - lastUpdate > RefreshAnimateToolsUseCase.TOOLS_REFRESH_INTERVAL) {
                collector.emit(value)
            }
        }
    }
}

/**
 * Must equal the key RecordToolsUpdate writes.
 */
private const val TOOLS_UPDATE_TIME = "tools_update_time"
