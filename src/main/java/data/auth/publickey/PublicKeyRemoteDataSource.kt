/*
 * Serves a public key from the gRPC source, retrying failures with growing delays and caching the
 * first success. getPublicKey holds the mutex across both the cache check and the fetch, so
 * concurrent callers wait for a single fetch instead of starting their own, then read the cached
 * value.
 */
package data.auth.publickey

import androidx.annotation.VisibleForTesting
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import network.NetworkChecker
import kotlin.math.pow
import kotlin.math.roundToLong

@VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
internal class PublicKeyRemoteDataSource(
    private val source: GetPublicKeyGrpcDataSource,
    private val networkChecker: NetworkChecker
) : PublicKeyDataSource {
    private val mutex = Mutex()
    /**
     * Set only after a successful fetch, so a call that exhausts its retries leaves it null and
     * the next call fetches again.
     */
    private var cachedKey: String? = null

    override suspend fun getPublicKey(): String = mutex.withLock {
        val cached = cachedKey
        if (cached != null) {
            cached
        } else {
            fetchWithRetry().also { cachedKey = it }
        }
    }

    @VisibleForTesting
    suspend fun fetchWithRetry(): String {
        var attempt = 1

        while (true) {
            try {
                networkChecker.assertConnected()
                return source.getPublicKey()
            } catch (throwable: Throwable) {
                // A failed connectivity check counts as an attempt too. With three attempts, the
                // waits are 1500 ms after the first failure and 2250 ms after the second. The
                // third failure is rethrown, so the 10 s cap is never reached with these
                // constants.
                if (attempt >= PUBLIC_KEY_MAX_ATTEMPTS) {
                    throw throwable
                }

                // Exponential backoff, capped at the maximum delay
                val delayMillis = (1.5.pow(attempt) * TimeUnit.SECONDS.toMillis(PUBLIC_KEY_INITIAL_DELAY))
                    .roundToLong()
                    .coerceAtMost(TimeUnit.SECONDS.toMillis(PUBLIC_KEY_MAX_DELAY))

                attempt += 1
                delay(delayMillis)
            }
        }
    }

    companion object {
        private const val PUBLIC_KEY_INITIAL_DELAY = 1L
        private const val PUBLIC_KEY_MAX_DELAY = 10L
        private const val PUBLIC_KEY_MAX_ATTEMPTS = 3
    }
}
