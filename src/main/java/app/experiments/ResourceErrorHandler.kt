/*
 * Uncaught exception handler that relaunches into BreakdownActivity when a crash comes from a
 * missing Android resource, and otherwise delegates to the handler it wraps.
 */
package app.experiments

import android.content.Intent
import android.content.res.Resources
import kotlin.system.exitProcess
import revive.app.BreakdownActivity
import revive.app.ReviveApplication

class ResourceErrorHandler(
    private val owner: ReviveApplication,
    private val application: ReviveApplication,
    private val fallbackHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    // Missing resources open BreakdownActivity; any other error goes to the previous handler
    override fun uncaughtException(thread: Thread, e: Throwable) {
        // Only the exception itself or its direct cause is checked; a NotFoundException nested
        // deeper goes to the fallback.
        val ex = (e as? Resources.NotFoundException) ?: (e.cause as? Resources.NotFoundException)
        if (ex != null) {
            owner.analytics.trackGeneralError(null, Exception("Resource not found"))
            val intent = Intent(application, BreakdownActivity::class.java).apply {
                // NEW_TASK allows starting from the application context, and CLEAR_TASK drops the
                // crashed task's back stack.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            application.startActivity(intent)
            exitProcess(1)
        } else {
            // With no earlier handler, the process exits with status 1.
            fallbackHandler?.uncaughtException(thread, e) ?: exitProcess(1)
        }
    }
}
