/*
 * Receives AppsFlyer's deep-link resolution and resumes the coroutine suspended in handleDeeplink
 * with a URI or null. Only FOUND yields a URI, parsed from the deep link value; NOT_FOUND yields
 * null; any other status is logged and reported to analytics as a general error before resuming
 * with null.
 */
package app.deeplink

import timber.log.Timber
import android.net.Uri
import app.data.rpc.resumeIfActive
import com.appsflyer.deeplink.DeepLinkListener
import com.appsflyer.deeplink.DeepLinkResult
import kotlinx.coroutines.CancellableContinuation

class DeepLinkCallback(
    private val manager: AppsflyerDeeplinkManager,
    private val continuation: CancellableContinuation<Uri?>
) : DeepLinkListener {
    override fun onDeepLinking(deepLinkResult: DeepLinkResult) {
        var uri: Uri? = null
        val deepValue = deepLinkResult.deepLink.deepLinkValue
        when (deepLinkResult.status) {
            DeepLinkResult.Status.FOUND -> {
                uri = Uri.parse(deepValue)
                Timber.d("Deep link found, $uri")
            }

            DeepLinkResult.Status.NOT_FOUND -> {
                Timber.d("Deep link not found")
            }
            else -> {
                val error = deepLinkResult.error
                Timber.w("There was an error getting Deep link data: $error")
                manager.analytics.trackGeneralError(
                    null,
                    RuntimeException("deeplink error: $error")
                )
            }
        }
        // Reached for every status, so handleDeeplink is resumed once a result arrives.
        continuation.resumeIfActive(uri)
    }
}
