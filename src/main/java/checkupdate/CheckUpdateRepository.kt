package checkupdate

/**
 * Tells whether the installed app version may no longer be used.
 */
interface CheckUpdateRepository {
    /** Succeeds with true when [appVersion] needs the hard update. */
    suspend fun isUpdateRequired(appVersion: String): Result<Boolean>
}
