/*
 * Obtains a Firebase ID token and turns it into an AuthResponse. It reuses the current Firebase
 * user or signs in anonymously, then exchanges the token together with the user id for backend
 * details. The details' jwt is wrapped as an AuthInfo, and that info is handed to accountManager
 * under the details' id.
 */
package auth.social

import androidx.compose.runtime.internal.StabilityInferred
import auth.UserIdProvider
import com.google.firebase.auth.FirebaseAuth
import data.auth.publickey.PublicKeyRepository
import kotlinx.coroutines.tasks.await
import revive.app.auth.exception.SocialAuthenticationException
import session.AuthInfo
import session.AuthResponse
import session.AuthStatus
import sync.fetch.Fetcher

@StabilityInferred(parameters = 0)
class SocialAuthRepositoryImpl(
    private val accountManager: PublicKeyRepository,

    private val firebaseAuthDataSource: FirebaseAuthDataSource,

    private val instanceIdProvider: UserIdProvider,

    private val firebaseAuth: FirebaseAuth,

    ): Fetcher {

    override suspend fun fetch(): AuthResponse {
        val tokenResult = signIn()
        return authenticate(tokenResult)
    }

    private suspend fun authenticate(firebaseSdkToken: String): AuthResponse {
        // Suspends until the id provider has a user id; the exchange needs it.
        val instanceId = instanceIdProvider.awaitUserId()

        val details = firebaseAuthDataSource.exchangeToken(firebaseSdkToken, instanceId)

        // Status is always ANONYMOUS, even when an existing Firebase user was reused.
        val authInfo = AuthInfo(
            token = details.jwt,
            status = AuthStatus.ANONYMOUS,
        )

        return accountManager.createDataSource(details.id, authInfo)
    }

    private suspend fun signIn(): String {

        val currentUser = firebaseAuth.getCurrentUser()
        val tokenResult = if (currentUser != null) {
            // Passing true forces a token refresh instead of returning a cached token.
            currentUser.getIdToken(true).await()
        } else {
            val authResult = firebaseAuth.signInAnonymously().await()

            val user = authResult.user
            // Throws NullPointerException if the anonymous sign-in result carries no user.
            user!!.getIdToken(true).await()
        }

        // A result without a token string fails with SocialAuthenticationException(0).
        return tokenResult.token ?: throw SocialAuthenticationException(0)

    }

}
