/*
 * Adds an intro clip to an existing video through the repository, downloads the merged video into
 * the share directory and makes a thumbnail sized from the processing result. A watermark is
 * requested only when there is no active subscription, and that flag is also returned. Each step
 * feeds the next: the repository's merged URL drives the download, and the downloaded file feeds
 * the thumbnail.
 */
package lanvavel.domain

import android.content.Context
import android.net.Uri
import app.billing.AppBilling
import app.compose.util.ShareFileUtils
import app.compose.util.ThumbnailGenerator
import app.coroutines.AppDispatchers
import app.download.FileDownloadDataSource
import java.io.File
import revive.app.feature.preview.presentation.model.ProcessingResult
import usecase.OneShotUseCase

class AddIntroUseCase(
  private val context: Context,
  private val animateToolsRepository: IntroVideoRepository,
  private val billingClient: AppBilling,
  private val downloadDataSource: FileDownloadDataSource,
  private val thumbnailGenerator: ThumbnailGenerator,
  appDispatchers: AppDispatchers
) : OneShotUseCase<AddIntroUseCase.Params, AddIntroUseCase.Result>(appDispatchers) {

  data class Params(
    val processingResult: ProcessingResult,
    val introVideoUrl: Uri,
    val existingVideoUrl: Uri,
  )

  data class Result(
    val file: File,
    val url: Uri,
    val hasWatermark: Boolean,
    val placeholder: Uri,
  )

  override suspend fun execute(params: Params): Result {
    val hasWatermark = billingClient.hasActiveSubscription().not()
    val intro = animateToolsRepository.addIntro(
      introVideoUrl = params.introVideoUrl.toString(),
      existingVideoUrl = params.existingVideoUrl.toString(),
      addWatermark = hasWatermark
    )
    /**
     * The output is named from the current millisecond clock value plus an .mp4 suffix.
     */
    val file = File(
      ShareFileUtils.getShareDir(context),
      System.currentTimeMillis().toString() + ".mp4"
    )

    val video = downloadDataSource.download(file, intro.mergedVideoUrl.toString())
    val thumbnail = thumbnailGenerator.forVideo(
      file = video,
      params.processingResult.width,
      params.processingResult.height
    )
    /**
     * The result pairs the local file with the remote merged URL rather than a local URI.
     */
    return Result(video, intro.mergedVideoUrl, hasWatermark, thumbnail)
  }
}
