package auth.social

import auth.v1.Service

/**
 * Exchanges a Firebase id token for the app's own session.
 */
interface FirebaseAuthDataSource {
    suspend fun exchangeToken(token: String, instanceId: String): Service.FirebaseLoginResponse
}
