/*
 * Serves interstitial and rewarded ads through AppLovin by ad type. Construction starts SDK setup
 * in the application scope. The user id is awaited and set, and initialization is awaited. Only
 * then does each wrapper start handling requests.
 */
package ads.applovin

import app.ads.AdEligibility
import app.ads.AdRequestHandler
import app.ads.AdType
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import auth.UserIdProvider
import com.applovin.sdk.AppLovinSdk
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.Logger
import revive.app.MainActivity
import revive.app.feature.analytics.ReviveAnalytics
import app.ads2.InterstitialAdHandler
import app.ads2.RewardedAdHandler

class ApplovinAdProvider(
    activity: MainActivity,
    appDispatchers: AppDispatchers,
    applicationScope: AppCoroutineScope,
    analytics: ReviveAnalytics,
    userIdProvider: UserIdProvider,
) : AdEligibility {
    /**
     * Each wrapper gets a factory that builds its handler from an activity and a listener; the
     * lambda's activity parameter shadows the constructor's.
     */
    private val providersByType: Map<AdType, AdRequestHandler> = mapOf(
        AdType.INTERSTITIAL to ApplovinAdWrapper(activity, appDispatchers) { activity, listener ->
            InterstitialAdHandler(activity, listener, analytics) },
        AdType.REWARDED to ApplovinAdWrapper(activity, appDispatchers) { activity, listener ->
            RewardedAdHandler(activity, listener, analytics) },
    )

    init {
        Logger.info("initializing Applovin SDK")
        applicationScope.launch {
            val sdk = AppLovinSdk.getInstance(activity)
            sdk.setMediationProvider("max")
            sdk.setUserIdentifier(userIdProvider.awaitUserId())
            // Suspends until SdkInitListener resumes the continuation, so no wrapper requests ads
            // before the SDK reports it is initialized.
            suspendCancellableCoroutine<Unit> { continuation ->
                AppLovinSdk.initializeSdk(activity, SdkInitListener(continuation))
            }
            providersByType.values.forEach { it.handleRequest() }
        }
    }

    override suspend operator fun get(type: AdType): Boolean {
        // Only INTERSTITIAL and REWARDED are mapped; any other type throws rather than returning
        // false.
        val provider = providersByType[type] ?: throw IllegalArgumentException("Advertisement type $type is not implemented")
        return provider.display()
    }
}
