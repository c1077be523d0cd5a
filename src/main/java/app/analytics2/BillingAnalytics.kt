/*
 * Reacts to billing purchase updates in the background. A purchase triggers a RevenueCat purchase
 * sync. A reset sends RevenueCat a set of purchase and attribution keys with null values, clears
 * the analytics user id and forgets the stored pseudo id. Collection starts in the constructor on
 * the application scope with the IO dispatcher, so it runs as long as that scope does. getPseudoId
 * reads the Firebase app instance id and logs any failure.
 */
package app.analytics2

import timber.log.Timber
import android.content.Context
import app.billing.AppBilling
import app.billing.model.PurchaseUpdate
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.tasks.await
import app.tracking.AttributionListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import revive.app.feature.analytics.ReviveAnalytics

/**
 * billingClient and appDispatchers are used only while starting collection in init and are not
 * kept as properties.
 */
internal class BillingAnalytics(
    billingClient: AppBilling,
    appDispatchers: AppDispatchers,
    internal val applicationScope: AppCoroutineScope,
    private val context: Context,
    private val reviveAnalytics: ReviveAnalytics,
    private val appsflyerConversionPropertiesHolder: AttributionListener
) {
    /**
     * Internal and mutable, so other code in the module can set it; a non-null value is what lets
     * a reset clear attributes.
     */
    internal var pseudoId: String? = null

    init {
        // distinctUntilChanged drops an update equal to the one just before it, so a repeated
        // identical update does not sync or clear twice in a row.
        billingClient
            .observePurchaseUpdates()
            .distinctUntilChanged()
            .onEach { update ->
                when (update) {
                    is PurchaseUpdate.Purchased -> {
                        Timber.d("sync purchases")
                        Purchases.sharedInstance.syncPurchases()
                    }

                    is PurchaseUpdate.Reset -> {
                        Timber.d("clearPurchasesAttributesIfWasSet")
                        // After the first cleanup sets pseudoId to null, later resets do nothing
                        // until it is set again.
                        if (pseudoId != null) {
                            val purchaseAttributes = mapOf(
                                "session_id" to null,
                                "sub_screen_source" to null,
                                "sub_screen_name" to null,
                                "sub_config_name" to null,
                                "sub_id" to null,
                                "sub_duration" to null,
                                "sub_store_price" to null,
                                "user_pseudo_id" to null,
                                "content_id" to null,
                                "content_title" to null,
                                "content_category_id" to null,
                                "content_category_title" to null,
                            )

                            val redactedConversions = mapOf(
                                "media source" to null,
                                "campaign" to null,
                                "adset" to null,
                                "ad_name" to null,
                                "facebook click id" to null,
                                "fbp" to null,
                                "cppid" to null,
                                "google click id" to null,
                                "user agent" to null,
                                "country code" to null,
                                "city" to null,
                                "postal code" to null,
                                "event revenue" to null,
                                "subscription id" to null,
                            )
                            // The two key sets do not overlap, so plus just joins them; on a
                            // shared key the right-hand map would win.
                            val redactedAttributes = purchaseAttributes + redactedConversions

                            Purchases.sharedInstance.setAttributes(redactedAttributes)
                            reviveAnalytics.delegate.eventSender.setUserId(null)
                            pseudoId = null
                        }
                    }

                    else -> Unit
                }
            }
            .launchIn(CoroutineScope(applicationScope.coroutineContext + appDispatchers.io))
    }

    /**
     * Awaits the Firebase app instance id; an exception is logged and, like a null id, yields an
     * empty string.
     */
    private suspend fun getPseudoId(): String {
        return runCatching<String?> {
            FirebaseAnalytics.getInstance(context).appInstanceId.await()
        }.onFailure { exception ->
            Timber.e(exception, "can't get pseudo id")
        }.getOrNull().orEmpty()
    }
}
