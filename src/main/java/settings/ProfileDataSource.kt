package settings

/**
 * The user's data held by the backend (`profile.v1`).
 */
interface ProfileDataSource {
    /** Asks the backend to forget the user's uploads and results. */
    suspend fun removeUserData()
}
