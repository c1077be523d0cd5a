package app.settings.data

/**
 * Erases what is known about the user, on the backend and on the device.
 */
interface EraseDataRepository {
    suspend fun removeUserData(): Result<Unit>
}
