/*
 * Bridges AppLovin's initialization callback to a suspended coroutine: on initialization it logs
 * the configuration and resumes the waiting continuation if still active.
 */
package ads.applovin

import app.data.rpc.resumeIfActive
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import kotlinx.coroutines.CancellableContinuation
import logging.Logger

class SdkInitListener(private val continuation: CancellableContinuation<Unit>) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        Logger.info("applovin sdk initialized: $configuration")
        continuation.resumeIfActive(Unit)
    }
 }
