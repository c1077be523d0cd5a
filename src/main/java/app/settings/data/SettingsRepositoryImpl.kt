/*
 * Wipes local user data inside runCatchingWithContext on appDispatchers.io: profile data is
 * removed first, then database tables, preferences and the user id provider are cleared
 * concurrently, and all three must finish before the call returns.
 */
package app.settings.data

import app.coroutines.AppDispatchers
import revive.app.feature.core.data.model.error.runCatchingWithContext
import auth.UserIdProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import revive.app.db.ReviveDatabase
import settings.ProfileDataSource
import settings.UserProfileDataSourceImpl
import prefs.Preferences

class SettingsRepositoryImpl(
    profileDataSource: UserProfileDataSourceImpl,
    private val simpleDataSource: Preferences,
    private val userIdProvider: UserIdProvider,
    private val database: ReviveDatabase,
    private val appDispatchers: AppDispatchers,
) : EraseDataRepository {
    private val profileDataSource: ProfileDataSource = profileDataSource


    override suspend fun removeUserData(): Result<Unit> {
        return runCatchingWithContext(appDispatchers.io) {
            // Awaited before the async clears start, so a throw here skips them.
            profileDataSource.removeUserData()
            listOf(
                async { database.clearAllTables() },
                async { simpleDataSource.clear() },
                async { userIdProvider.reset() }
            ).awaitAll()
        }

    }
}
