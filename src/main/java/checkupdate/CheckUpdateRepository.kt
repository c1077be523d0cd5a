package checkupdate

/**
 * Tells whether the running app version must be updated before use.
 */
interface CheckUpdateRepository {
    suspend fun isUpdateRequired(appVersion: String): Result<Boolean>
}
