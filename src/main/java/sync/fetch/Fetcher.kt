package sync.fetch

import auth.AuthResponse

/**
 * Implementations may return null instead of a response, so callers must handle null.
 */
interface Fetcher {
    suspend fun fetch(): AuthResponse?
}
