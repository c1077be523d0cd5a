/*
 * Produces an animated video for a watermarked image. On the IO dispatcher, it asks the animate
 * data source for a result URL, chosen by the Watermarked subtype. It then downloads the video
 * from that URL into the app's share directory. It returns the downloaded file together with the
 * URL and the watermark flag. Any exception along the way ends as a failed Result holding a mapped
 * app error, not as a thrown exception.
 */
package app.animate

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.net.toUri
import animate.datasource.AnimateDataSource
import animate.datasource.AnimateDataSourceImpl
import animate.repository.AnimateRepository
import app.compose.util.ShareFileUtils
import app.coroutines.AppDispatchers
import app.download.FileDownloadDataSource
import java.io.File
import kotlinx.coroutines.withContext
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import watermark.Watermarked

@StabilityInferred(parameters = 0)
class AnimateRepositoryImpl(
  private val context: Context,
  animateDataSource: AnimateDataSourceImpl,
  private val downloadDataSource: FileDownloadDataSource,
  private val dispatchers: AppDispatchers,
) : AnimateRepository {
  /**
   * Stored as the AnimateDataSource interface even though the constructor takes the concrete
   * implementation.
   */
  private val animateDataSource: AnimateDataSource = animateDataSource

  override suspend fun animate(watermarked: Watermarked): Result<watermark.Result> {
    // All network and file work runs on the IO dispatcher, so callers can invoke this from the
    // main thread.
    return withContext(dispatchers.io) {
      try {
        // Both branches give a URL string: welbebex through its url field, animate directly.
        val animateResponseUrl = when (watermarked) {
          is Watermarked.Welbebex -> animateDataSource.welbebex(
            imageId = watermarked.imageId,
            motionId = watermarked.motionId,
            welbeBexMapping = watermarked.mappings,
            hasWatermark = watermarked.hasWatermark,
          ).url

          is Watermarked.Reenactment -> animateDataSource.animate(
            imageId = watermarked.imageId,
            motionId = watermarked.motionId,
            effect = watermarked.effect,
            listMapping = watermarked.mappings,
            hasWatermark = watermarked.hasWatermark,
          )
        }

        val folder = ShareFileUtils.getShareDir(context)
        // The name is the millisecond clock value followed by .mp4, placed inside the share
        // directory.
        val fileName = "${System.currentTimeMillis()}.mp4"
        val filePath = File(folder, fileName)

        // The download finishes before the Result is built, so a success always carries the
        // downloaded file; a download exception goes to the catch below.
        val fileDownload = downloadDataSource.download(filePath, animateResponseUrl)

        Result.success(
          watermark.Result(
            file = fileDownload,
            url = animateResponseUrl.toUri(),
            hasWatermark = watermarked.hasWatermark,
          )
        )
      } catch (e: Throwable) {
        // Failures are converted to the app's own error type before being returned
        Result.failure(ReviveErrorMapper.toReviveError(e))
      }
    }
  }
}
