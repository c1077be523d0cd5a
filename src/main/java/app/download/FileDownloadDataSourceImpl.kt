/*
 * Downloads a URL into a file by copying the HTTP stream, retrying failed attempts with a growing
 * delay.
 */
package app.download

import http.CoroutinesHttp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.delay
import okhttp3.internal.closeQuietly

class FileDownloadDataSourceImpl(
	private val http: CoroutinesHttp
) : FileDownloadDataSource {

    override suspend fun download(targetFile: File, url: String): File =
        retryWhen(5, 100L, 10000L, 1.5) {
            // Opening FileOutputStream without append truncates the target, so each retry starts
            // from an empty file.
            val out = FileOutputStream(targetFile)
            // If opening the HTTP stream throws, the output stream is closed before rethrowing so
            // its handle is not left open.
            val input = try { http.openStream(url, null) } catch (e: Throwable) { out.closeQuietly(); throw e }
            try {
                input.copyTo(out)
            } finally {
                input.closeQuietly()
                out.closeQuietly()
            }

            targetFile
        }

    // Retries the block on IOException with a growing delay; the last attempt is not caught.
    suspend fun <T> retryWhen(
        times: Int,
        initialDelay: Long,
        maxDelay: Long,
        factor: Double,
        block: suspend () -> T
    ): T {
        var currentDelay = initialDelay
        // times - 1 guarded attempts plus the final call make times attempts in all, and a times
        // of 1 or less makes one uncaught attempt. Exceptions other than IOException propagate at
        // once.
        repeat(times - 1) {
            try {
                return block()
            } catch (e: IOException) {
                // retried after the delay below
            }
            delay(currentDelay)
            // With 100 ms and a factor of 1.5 the delays are 100, 150, 225 and 337 ms, and none
            // ever exceeds maxDelay.
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }
        return block()
    }
}
