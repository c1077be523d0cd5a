/*
 * Keeps the current authentication session in memory, seeded from SessionStorage at construction,
 * and serves it through the PublicKeyRepository overrides. createDataSource replaces the session
 * and writes its fields to the same preferences that loadSession reads. Every id that reaches
 * setUserId is passed on to analytics and Crashlytics.
 */
package app.auth

import analytics.Analytics
import app.coroutines.AppCoroutineScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import data.auth.publickey.PublicKeyRepository
import kotlinx.coroutines.launch
import session.AuthInfo
import session.AuthResponse

class UserAccountManager(applicationScope: AppCoroutineScope, val sessionStorage: SessionStorage,
    val analyticsDelegate: Analytics) : PublicKeyRepository {
    var session: AuthResponse = sessionStorage.loadSession()

    init {
        // launch does not block construction, so the loaded id may reach analytics only after the
        // constructor returns.
        applicationScope.launch {
            setUserId(session.userId)
        }
    }


    override fun createDataSource(userId: String, info: AuthInfo): AuthResponse {
        val session = AuthResponse(userId, info)
        setUserId(session.userId)

        // These keys must match the ones loadSession reads, or the saved session will not be
        // restored on the next start.
        sessionStorage.dataSource.putString("user_id", session.userId)
        sessionStorage.dataSource.putString("user_access_token", session.info.token)
        sessionStorage.dataSource.putString("authentication_state", session.info.status.name)
        // The loader restores a session only when a provider is stored too; sign-in is Firebase's.
        sessionStorage.dataSource.putString("authentication_provider", "firebase")

        // The in-memory session is replaced only after the writes. From then on,
        // getRemoteDataSource and getSource return the new values.
        this.session = session
        return this.session
    }

    override fun getRemoteDataSource(): AuthResponse {
        return session
    }

    override fun getSource(): AuthInfo? {
        return session.info
    }


    fun setUserId(userId: String?) {
        // A null id is skipped, so the ids already set in analytics and Crashlytics stay as they
        // were.
        if (userId == null) return

        analyticsDelegate.eventSender.setUserId(userId)
        analyticsDelegate.eventSender.setUserProperty(userId, "instance_user_id")

        FirebaseCrashlytics.getInstance().setUserId(userId)
    }


}
