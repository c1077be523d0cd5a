/*
 * Refreshes the tools for a triggering state and stores the current time under the key
 * TimestampFilterFlow reads.
 */
package lanvavel.domain

import app.lifecycle.AppState

class RecordToolsUpdate(private val useCase: RefreshAnimateToolsUseCase) :
    suspend (AppState) -> Unit {
    override suspend operator fun invoke(state: AppState) {
        // getOrThrow rethrows a failed result, so no timestamp is saved and the error reaches the
        // retry handler.
        useCase.repository.refreshTools().getOrThrow()
        val timestamp = System.currentTimeMillis()
        useCase.userPrefs.simpleDataSource.putLong(TOOLS_UPDATE_TIME, timestamp)
    }
}

private const val TOOLS_UPDATE_TIME = "tools_update_time"
