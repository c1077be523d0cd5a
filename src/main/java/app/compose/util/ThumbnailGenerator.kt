/*
 * Builds a thumbnail image for a video file and returns its location. Coil's image loader decodes
 * the frame at time zero, scaled to the requested size, and the drawable is rendered to a bitmap
 * of exactly that width and height. The bitmap is written as a PNG into the app's cache directory,
 * and a file Uri to it is returned. The method suspends, so it must be called from a coroutine.
 */
package app.compose.util

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.graphics.drawable.toBitmap
import app.bitmap.saveBitmap
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.request.videoFrameMillis
import coil.size.Size
import java.io.File
import logging.Logger

class ThumbnailGenerator(private val context: Context) {
    suspend fun forVideo(file: File, width: Int, height: Int) : Uri {
        val size = Size(width, height)
        val imageLoader = context.imageLoader
        val request = ImageRequest.Builder(context)
            .data(file)
            .size(size)
            .videoFrameMillis(0)
            .build()
        // execute suspends until loading finishes and yields either a success or an error result,
        // so the cast below holds once errors have thrown.
        val result = imageLoader.execute(request)
        // A failed load rethrows the loader's own error instead of returning.
        if (result is ErrorResult) throw result.throwable
        val bitmap = (result as SuccessResult).drawable.toBitmap(width, height)
        val imageFormat = Bitmap.CompressFormat.PNG

        val extension = when (imageFormat) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpg"
            Bitmap.CompressFormat.WEBP -> "webp"
            else -> if (
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R
                && (imageFormat == Bitmap.CompressFormat.WEBP_LOSSLESS || imageFormat == Bitmap.CompressFormat.WEBP_LOSSY)
            ) {
                "webp"
            } else {
                ""
            }
        }

        // The name comes from the source file's name, so thumbnails for the same video land on the
        // same cache path; for example, clip.mp4 becomes thumbnail_clip.mp4.png.
        val thumbnailFile = File(context.cacheDir, "thumbnail_${file.name}.$extension")
        Logger.v("thumbnailFile: $thumbnailFile")
        bitmap.saveBitmap(thumbnailFile, imageFormat, 75)
        return Uri.fromFile(thumbnailFile)
    }
}
