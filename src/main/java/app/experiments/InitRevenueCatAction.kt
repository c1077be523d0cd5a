/*
 * Configures RevenueCat for the current user, then attaches device identifiers and the AppsFlyer
 * id to that configured instance.
 */
package app.experiments

import com.appsflyer.AppsFlyerLib
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import revive.app.ReviveApplication
import timber.log.Timber

class InitRevenueCatAction(private val application: ReviveApplication) {
    suspend operator fun invoke() {
        Purchases.logLevel = LogLevel.INFO
        val builder = PurchasesConfiguration.Builder(
            application,
            "YOUR_REVENUECAT_API_KEY"
        )
        // Suspends until the instance id provider yields a user id, which becomes the RevenueCat
        // app user id.
        val userId = application.instanceIdProvider.awaitUserId()
        Timber.d("userId in revenue cat: $userId")
        Purchases.configure(builder.appUserID(userId).observerMode(true).build())
        // sharedInstance is only usable after the configure call above has run.
        Purchases.sharedInstance.apply {
            collectDeviceIdentifiers()
            setAppsflyerID(AppsFlyerLib.getInstance().getAppsFlyerUID(application))
        }
    }
}
