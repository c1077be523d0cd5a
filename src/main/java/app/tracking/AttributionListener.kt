/*
 * Gathers attribution data from AppsFlyer callbacks into an in-memory map of strings. The
 * constructor registers the listener, so callbacks can arrive any time after it is built. Both
 * success callbacks merge their entries into the same map, and a repeated key takes the newer
 * value. Failure callbacks only log.
 */
package app.tracking

import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import logging.Logger

class AttributionListener(val context: Context) : AppsFlyerConversionListener {

    private val attributes = mutableMapOf<String, String>()

    init {
        AppsFlyerLib.getInstance().registerConversionListener(context, this)
    }

    override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
        Logger.d("onConversionDataSuccess: $conversionData")

        // Null data is logged and then ignored, so the map stays as it was.
        conversionData ?: return

        // each value is kept in its string form
        attributes.putAll(conversionData.mapValues { it.value.toString() })
    }

    override fun onConversionDataFail(error: String?) {
        Logger.e("onConversionDataFail: $error")
    }

    override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
        Logger.d("onAppOpenAttribution: $attributionData")

        attributionData ?: return

        attributes.putAll(attributionData)
    }

    override fun onAttributionFailure(error: String?) {
        Logger.e("onAttributionFailure: $error")
    }
}
