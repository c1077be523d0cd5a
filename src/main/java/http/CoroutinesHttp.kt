/*
 * Runs OkHttp requests from suspend functions. execute creates a call, registers a CancelCallback
 * that shares an AtomicBoolean with it, and runs the call synchronously on the current thread. A
 * successful response resumes the coroutine. A non-success status becomes an HttpException
 * carrying the code and body text, and an IOException is passed on as the failure. openStream
 * builds a GET request with optional headers and returns the body's byte stream.
 */
package http

import app.data.rpc.resumeExceptionIfActive
import app.data.rpc.resumeIfActive
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import video.reface.app.data.util.okhttp.HttpException

class CoroutinesHttp(private val client: OkHttpClient) {

    suspend fun openStream(url: String, headers: Headers?): InputStream {
        val request = Request.Builder().url(url)
            .apply { headers?.let { this.headers(it) } }
            .build()
        return execute(request).body!!.byteStream()
    }

    suspend fun execute(request: Request): Response = suspendCancellableCoroutine { continuation ->

        val call = client.newCall(request)

        // True while the call is in flight; it is cleared once a response exists, so a later
        // coroutine cancellation no longer cancels the call.
        val ab = AtomicBoolean(true)

        continuation.invokeOnCancellation(CancelCallback(ab, call))

        try {
            val response = call.execute()

            ab.set(false)

            if (response.isSuccessful) {
                continuation.resumeIfActive(response)
            } else {
                val code = response.code
                // If reading the body fails, a placeholder message is used, so the HTTP code is
                // still reported.
                val string = try {
                    response.body?.string() ?: "(no response body)"
                } catch (e: IOException) {
                    "(could not read response body: ${e.message})"
                }

                continuation.resumeExceptionIfActive(
                    HttpException(code, string),
                )
            }
        } catch (e: IOException) {
            continuation.resumeExceptionIfActive(e)
        }
    }


}
