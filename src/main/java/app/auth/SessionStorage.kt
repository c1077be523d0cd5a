/*
 * Rebuilds the saved authentication session from preferences, using the keys that
 * UserAccountManager.createDataSource writes.
 */
package app.auth

import prefs.Preferences
import session.AuthInfo
import session.AuthResponse
import session.AuthStatus

class SessionStorage(val dataSource: Preferences) {

    fun loadSession(): AuthResponse {
        val userId = dataSource.getString("user_id", null)

        val accessToken = dataSource.getString("user_access_token", null)
        val state = dataSource.getString("authentication_state", null)
        // The provider is only checked for presence; it is not part of the restored info
        val providerName = dataSource.getString("authentication_provider", null)
        // Token, state and provider must all be present. For example, a stored token with no state
        // gives AuthInfo(null, UNAUTHENTICATED) and ignores the token.
        val info = if (accessToken != null && state != null && providerName != null) {
            // The state string is read back as the status name that was stored with status.name.
            AuthInfo(accessToken, AuthStatus.valueOf(state))
        } else AuthInfo(null, AuthStatus.UNAUTHENTICATED)
        // A missing user id becomes an empty string, so the response is never built with null.
        return AuthResponse(userId ?: "", info)
    }

}
