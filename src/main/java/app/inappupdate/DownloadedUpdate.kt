/*
 * Pairs a downloaded update result with the suspend callback that install() hands it to.
 */
package app.inappupdate

import app.update.UpdateStatus
import com.google.android.play.core.ktx.AppUpdateResult

data class DownloadedUpdate(
    val result: AppUpdateResult.Downloaded,
    private val onCompleteUpdate: suspend (AppUpdateResult.Downloaded) -> Unit,
) : UpdateStatus.PendingStatus {

    override suspend fun install() {
        onCompleteUpdate.invoke(result)
    }
}
