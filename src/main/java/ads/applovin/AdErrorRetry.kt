/*
 * Reacts to an ad state by counting consecutive errors on the owning wrapper and waiting after
 * each error. Every state, even ReadyState, ends in a new load request; other states reset the
 * count.
 */
package ads.applovin

import app.ads.AdView.AdState
import app.ads.AdView.AdState.ErrorState
import app.ads.AdView.AdState.ReadyState
import kotlinx.coroutines.delay
import logging.Logger

class AdErrorRetry(private val ownerRef: ApplovinAdWrapper) {
    suspend fun handle(state: AdState) {
        when(state) {
            is ErrorState -> {
                ++ownerRef.retryCount
                Logger.error("advertisement error ${ownerRef.retryCount} time(s): ${state.message}")
                // Linear backoff, capped at three minutes
                val retryDelay = (3_000L * ownerRef.retryCount).coerceAtMost(180_000)
                delay(retryDelay)
            }
            is ReadyState -> {}
            else -> ownerRef.retryCount = 0
        }
        ownerRef.loadAdInternal()
    }
}
