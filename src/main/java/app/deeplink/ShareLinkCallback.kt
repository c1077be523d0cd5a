/*
 * Bridges AppsFlyer's link-generation callbacks to the coroutine suspended in
 * createMotionDeeplink.
 */
package app.deeplink

import timber.log.Timber
import app.data.rpc.resumeExceptionIfActive
import app.data.rpc.resumeIfActive
import com.appsflyer.share.LinkGenerator
import kotlinx.coroutines.CancellableContinuation

class ShareLinkCallback(
    private val continuation: CancellableContinuation<String>
): LinkGenerator.ResponseListener {
    override fun onResponse(s: String?) {
        Timber.d("deeplink generated: $s")
        // A null URL resumes with an empty string rather than failing.
        continuation.resumeIfActive(s.orEmpty())
    }

    override fun onResponseError(s: String?) {
        Timber.d("deeplink generate error: $s")
        // The error text becomes the exception message, which the caller of createMotionDeeplink
        // receives as a thrown exception.
        continuation.resumeExceptionIfActive(Exception(s))
    }
}
