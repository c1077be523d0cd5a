/*
 * Uploads audio and produces reenactment videos on the IO dispatcher, wrapping each outcome in a
 * Result. quarolia first asks the animate data source for a video URL. It then downloads that URL
 * into an .mp4 file in the share directory. It returns the file together with the parsed URL and
 * the request's watermark flag. Any Throwable is converted by ReviveErrorMapper into a failed
 * Result instead of being thrown.
 */
package app.quarolia.repository

import android.content.Context
import android.net.Uri
import animate.datasource.AnimateDataSourceImpl
import app.compose.util.ShareFileUtils
import app.coroutines.AppDispatchers
import app.download.FileDownloadDataSource
import app.quarolia.domain.QuaroliaRepository
import audio.upload.AudioInfoSource
import kotlinx.coroutines.withContext
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import watermark.Watermarked
import watermark.Result as WatermarkedResult
import java.io.File

class QuaroliaRepositoryImpl(
    private val context: Context,
    private val uploadDataSource: AudioInfoSource,
    private val animateDataSource: AnimateDataSourceImpl,
    private val downloadDataSource: FileDownloadDataSource,
    private val dispatchers: AppDispatchers,
) : QuaroliaRepository {
    override suspend fun uploadAudio(uri: Uri): Result<String> = withContext(dispatchers.io) {
        try {
            // If upload returns null, !! throws a NullPointerException, which the catch turns into
            // a failed Result.
            val id = uploadDataSource.upload(uri)!!.id
            Result.success(id)
        } catch (e: Throwable) {
            Result.failure(ReviveErrorMapper.toReviveError(e))
        }
    }

    override suspend fun quarolia(request: Watermarked.Reenactment): Result<WatermarkedResult> {
        return withContext(dispatchers.io) {
            try {
                val videoUrl = animateDataSource.quarolia(
                    imageId = request.imageId,
                    reenactments = request.mappings,
                    hasWatermark = request.hasWatermark
                )
                // The file is named from the current millisecond count, for example 1234.mp4, and
                // its directory comes from ShareFileUtils.
                val download = downloadDataSource.download(
                    File(
                        ShareFileUtils.getShareDir(context), "${System.currentTimeMillis()}.mp4"
                    ),
                    videoUrl
                )
                // hasWatermark is copied from the request unchanged.
                Result.success(
                    WatermarkedResult(
                        file = download,
                        url = Uri.parse(videoUrl),
                        hasWatermark = request.hasWatermark
                    )
                )
            } catch (e: Throwable) {
                Result.failure(ReviveErrorMapper.toReviveError(e))
            }
        }
    }
}
