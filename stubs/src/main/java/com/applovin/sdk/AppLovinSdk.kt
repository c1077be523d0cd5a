// Stand-in for the AppLovin SDK's start-up (an ad service: not rebuilt here). It takes the calls the
// app makes and reports itself initialised; no ad network is reached.
package com.applovin.sdk

import android.content.Context

class AppLovinSdk private constructor() {
    private var mediationProvider: String? = null
    private var userIdentifier: String? = null

    fun setMediationProvider(provider: String) {
        mediationProvider = provider
    }

    fun setUserIdentifier(id: String) {
        userIdentifier = id
    }

    fun interface SdkInitializationListener {
        fun onSdkInitialized(configuration: AppLovinSdkConfiguration)
    }

    companion object {
        private val instance = AppLovinSdk()

        @JvmStatic
        fun getInstance(context: Context): AppLovinSdk = instance

        @JvmStatic
        fun initializeSdk(context: Context, listener: SdkInitializationListener) =
            listener.onSdkInitialized(AppLovinSdkConfiguration())
    }
}

/** Stand-in: the configuration handed to the start-up listener. */
class AppLovinSdkConfiguration
