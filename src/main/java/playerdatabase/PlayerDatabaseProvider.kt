package playerdatabase

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider

/**
 * The database that indexes the player's media cache.
 */
typealias PlayerDatabaseProvider = StandaloneDatabaseProvider
