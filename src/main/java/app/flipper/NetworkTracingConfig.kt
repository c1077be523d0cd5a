package app.flipper

import android.content.Context
import app.config.RemoteConfig
import app.coroutines.AppDispatchers
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin

class NetworkTracingConfig(
    val context: Context,
    val networkFlipperPlugin: NetworkFlipperPlugin,
    val config: RemoteConfig,
    val sender: AnalyticsFlipperPlugin,
    val appDispatchers: AppDispatchers,
) {

    /**
     * This file name is fixed, so every instance gives the same value.
     */
    val sharedPrefName: String = "revive_prefs"

}
