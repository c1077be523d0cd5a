package sync.fetch

import session.AuthResponse

/**
 * Signs in and returns the new session.
 */
interface Fetcher {
    suspend fun fetch(): AuthResponse
}
