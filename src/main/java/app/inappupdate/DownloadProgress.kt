/*
 * Adapts an in-progress Play app update result into an install status code that reports download
 * progress as a whole percentage.
 */
package app.inappupdate

import app.update.UpdateStatus
import com.google.android.play.core.ktx.AppUpdateResult

class DownloadProgress(
    val result: AppUpdateResult.InProgress,
) : UpdateStatus.InstallStatusCode {
    // Downloaded share in percent; 0 while the total size is not known.
    override fun getInstallStatus(): Int {
            val info = result.installState
            val bytesDownloaded = info.bytesDownloaded()
            val totalBytes = info.totalBytesToDownload()
            return when {
                totalBytes > 0L -> {
                    // Multiplies before dividing in Long, so 512 of 2048 bytes gives 51200 / 2048
                    // = 25.
                    val progress = (bytesDownloaded * 100 / totalBytes).toInt()
                    progress
                }

                else -> {
                    0
                }
            }
        }
}
