/*
 * Supplies auth for calls by keeping one attested result and getting a new one once its expiry
 * time has passed. getAuth goes through a pooled action that returns the cached value or calls
 * getNewAuth. getNewAuth takes encrypted client data from the repository, or from the fetcher when
 * that is null, then builds a nonce from the device id, the time since the last locale update and
 * the token. An attestation step turns this nonce into the result.
 */
package auth

import androidx.annotation.VisibleForTesting
import app.data.locale.LocaleDataSource
import app.data.rpc.PooledAction
import app.data.rpc.get
import data.auth.publickey.PublicKeyDataSource
import data.auth.publickey.PublicKeyRepository
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import sync.fetch.Fetcher

class Authenticator(
    val accountManager: PublicKeyRepository,
    val ssaid: String,
    val publicKeyDataSource: PublicKeyDataSource,
    val localeDataSource: LocaleDataSource,
    val socialAuthRepository: Fetcher
) {
	@VisibleForTesting
	private var cachedAuth: AuthWithExpiry? = null

	// Reuses the cached auth while it has not expired, otherwise requests a new one.
	private val authPool = PooledAction<AuthWithExpiry> {
		cachedAuth?.let {
			// Expiry is compared with epoch milliseconds, and reaching it exactly counts as
			// expired.
			if (System.currentTimeMillis() < it.expiry) return@PooledAction it
		}

		getNewAuth().also { cachedAuth = it }
	}

	@VisibleForTesting
	suspend fun getAuth(): Auth {
		return authPool.get().auth
	}

	@VisibleForTesting
	suspend fun getNewAuth(): AuthWithExpiry {
		val clientEncryptedData = accountManager.getRemoteDataSource() ?: socialAuthRepository.fetch()
		val base64ClientEncryptedData = clientEncryptedData.info.token

		val lastUpdate = localeDataSource.getUpdateTime()
		val timestamp = System.currentTimeMillis()
		// For example, a last update at 1000 and a current time of 5000 give 4000.
		val timeSinceLastUpdate = timestamp - lastUpdate

		val clientEncryptedDataPayload = "android:5:$ssaid:$timeSinceLastUpdate:$base64ClientEncryptedData"
		val clientNonce = ClientNonce(timestamp, clientEncryptedDataPayload)

		// coroutineScope gives the attestation a scope that ends with this call.
		return coroutineScope {
			AuthAttestation(clientNonce, this@Authenticator).run { attest() }
		}
	}

    class ClientNonce(
        val timestamp: Long,
        val nonce: String
    )

    @VisibleForTesting
    data class AuthWithExpiry(
        val auth: Auth,
        val expiry: Long,
    )

    companion object {
		/**
		 * Fifty minutes, which is 3,000,000 milliseconds.
		 */
		val cacheDuration = TimeUnit.MINUTES.toMillis(50)
	}
}
