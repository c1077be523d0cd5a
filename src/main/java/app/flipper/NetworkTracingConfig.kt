package app.flipper

import android.content.Context
import app.config.RemoteConfig
import app.coroutines.AppDispatchers
import com.facebook.flipper.android.AndroidFlipperClient
import com.facebook.flipper.android.utils.FlipperUtils
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.facebook.flipper.plugins.sharedpreferences.SharedPreferencesFlipperPlugin
import com.facebook.soloader.SoLoader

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

    /**
     * Starts Flipper with the network, shared-preferences and analytics plugins where Flipper may
     * run: a debuggable app that has a native library folder for Flipper's native part.
     */
    fun init() {
        if (!FlipperUtils.shouldEnableFlipper(context) || context.applicationInfo.nativeLibraryDir == null) return
        SoLoader.init(context, false)
        AndroidFlipperClient.getInstance(context).apply {
            addPlugin(networkFlipperPlugin)
            addPlugin(SharedPreferencesFlipperPlugin(context, sharedPrefName))
            addPlugin(sender)
            start()
        }
    }

}
