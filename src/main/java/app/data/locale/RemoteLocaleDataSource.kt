/*
 * Fetches the country code from a gRPC geo service once the network is reported connected, and
 * keeps it in state flows. Construction launches a collector on the application scope. Each
 * connected emission runs updateLocale, which retries the call with backoff and, on success,
 * writes both flows and ends the collector. Until then, fetchLocale returns the device default
 * country and getUpdateTime returns 0.
 */
package app.data.locale

import app.coroutines.AppCoroutineScope
import app.data.rpc.withUserId
import auth.UserIdProvider
import geo.v1.GeoServiceCoroutineStub
import geo.v1.LocaleRequest
import ol.GrpcHeaderClientInterceptor
import io.grpc.Channel
import io.grpc.Metadata
import localization.Localization
import logging.Logger
import network.NetworkChecker
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.math.roundToLong
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class RemoteLocaleDataSource(
    private val networkChecker: NetworkChecker,
    applicationScope: AppCoroutineScope,
    private val userIdProvider: UserIdProvider,
    channel: Channel,
) : LocaleDataSource {
    private val service = GrpcHeaderClientInterceptor.ignoreAuth(GeoServiceCoroutineStub(channel))
    private val localeFlow = MutableStateFlow(Locale.getDefault().country)
    private val updateTimeFlow = MutableStateFlow(0L)

    init {
        applicationScope.launch {
            networkChecker.getConnectionState()
                .filter { it }
                .collect {
                    // Only a true result cancels the launched coroutine and stops the collection;
                    // on false it waits for the next connected emission.
                    if (updateLocale()) cancel()
                }
        }
    }

    private suspend fun updateLocale(): Boolean {
        try {
            val request = LocaleRequest.newBuilder().build()

            val stub = service.withUserId(userIdProvider.awaitUserId())

            val timeUnit = TimeUnit.SECONDS
            val factor = 1.5
            val maxAttempts = 5
            val maxDelay = 10L
            val initialDelay = 1L
            var attempt = 1

            // Retries with exponential backoff, capped at maxDelay
            while (true) {
                try {
                    val response = stub.getLocale(request, Metadata())

                    val country = response.country

                    val localization = Localization(
                        countryCode = country,
                        timestampSeconds = response.updateTime.seconds
                    )

                    Logger.d("locale: $localization")

                    localeFlow.value = when (country) {
                        // A null country or the response value "zz" is replaced by the device
                        // default country.
                        null, "zz" -> Locale.getDefault().country
                        else -> country
                    }

                    // A null or zero timestamp stores 0; otherwise it stores now minus the
                    // timestamp in milliseconds, e.g. a timestamp of 100 s gives now − 100000.
                    updateTimeFlow.value = localization.timestampSeconds
                        ?.takeIf { it != 0L }
                        ?.let {
                            System.currentTimeMillis() - TimeUnit.SECONDS.toMillis(it)
                        }
                        ?: 0L

                    break
                } catch (e: Throwable) {
                    // Failed calls 1 to 4 wait 1.5^(attempt−1) seconds before the next call: 1500,
                    // 2250, 3375, then 5063 ms; the fifth failure raises attempt to 6 and rethrows
                    // to the outer catch.
                    if (++attempt > maxAttempts) {
                        throw e
                    }
                    var delayMillis = (factor.pow(attempt - 1) * timeUnit.toMillis(initialDelay)).roundToLong()
                    val maxDelayMillis = timeUnit.toMillis(maxDelay)
                    if (delayMillis > maxDelayMillis) {
                        delayMillis = maxDelayMillis
                    }
                    delay(delayMillis)
                }
            }

            return true
        } catch (e: Throwable) {
            Logger.e(e, "can't get localization")
            return false
        }
    }

    override suspend fun fetchLocale(): String? {
        // A StateFlow always holds a value, so this returns at once, possibly the device default
        // before any successful fetch.
        return localeFlow.first()
    }

    override fun getUpdateTime(): Long {
        return updateTimeFlow.value
    }
}
