/*
 * Measures, loads, combines, crops and shrinks bitmaps for image previews. getImageSize reads only
 * an image's bounds and its EXIF orientation. loadAndScaleImage uses that size, or the size
 * carried by the content, to fetch a software bitmap through coil, then shrinks it to a target box
 * or crops it by the content's offsets and zoom. sideBySide joins two bitmaps on one canvas and
 * shrinks the result the same way, and saveToCacheFile writes any bitmap out as a JPEG. Both
 * suspend functions run on the IO dispatcher and return a Result whose errors pass through
 * ReviveErrorMapper. The helpers recycle any bitmap they replace, so a caller must not reuse an
 * input once it has been cropped or shrunk.
 */
package imageloader

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager
import androidx.core.graphics.drawable.toBitmap
import androidx.core.graphics.scale
import androidx.core.net.toFile
import androidx.exifinterface.media.ExifInterface
import app.bitmap.saveBitmap
import app.coroutines.AppDispatchers
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.withContext
import logging.Logger
import revive.app.feature.core.data.model.error.ReviveErrorMapper
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.data.model.toUri
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.net.URL
import kotlin.math.min
import kotlin.math.roundToInt

class ImageLoader(
    val context: Context,
    val dispatchers: AppDispatchers,
) {
    /**
     * Crops [src] by the given offsets at the given scale and scales the result to fit [size].
     */
    private fun cropAndScale(
        src: Bitmap,
        size: Size,
        offsetX: Float,
        offsetY: Float,
        scale: Float
    ): Bitmap {
        // Example: a 1000x800 source, scale 1.5 and a 1200x1000 box give a zoomed size of
        // 1500x1200. Both sides overflow, so scaleWidth is 500 and scaleHeight is 400.
        val widthTmp = src.width * scale
        val heightTmp = src.height * scale
        val scaleWidth = when {
            widthTmp > size.width -> (widthTmp - src.width).roundToInt()
            else -> 0
        }
        val scaleHeight = when {
            heightTmp > size.height -> (heightTmp - src.height).roundToInt()
            else -> 0
        }

        // With zero offsets, startX = 250/1.5 ≈ 167 and width = 1000 - 334 = 666. Likewise startY
        // ≈ 133 and height = 534. The crop trims startX from both sides, so an offset shifts the
        // window and shrinks or widens it. A window that falls outside the source makes
        // createBitmap throw.
        val startX = ((scaleWidth / 2 - offsetX) / scale).roundToInt()
        val width: Int = ((widthTmp + offsetX * -2) / scale).roundToInt() - 2 * startX
        val startY = ((scaleHeight / 2 - offsetY) / scale).roundToInt()
        val height: Int = ((heightTmp + offsetY * -2) / scale).roundToInt() - 2 * startY

        val croppedBmp = Bitmap.createBitmap(src, startX, startY, width, height)
        // Each side is capped at the box on its own. In the example, 666x534 times 1.5 gives
        // 999x801, which fits, so that size is kept.
        val updatedWidth = when {
            croppedBmp.width * scale > size.width -> size.width
            else -> (croppedBmp.width * scale).roundToInt()
        }
        val updatedHeight = when {
            croppedBmp.height * scale > size.height -> size.height
            else -> (croppedBmp.height * scale).roundToInt()
        }
        val scaled =
            Bitmap.createScaledBitmap(croppedBmp, updatedWidth, updatedHeight, true)
        // Only the scaled copy is returned, so the crop is released here.
        croppedBmp.recycle()
        return scaled
    }

    /**
     * Opens the URI through the resolver, separately from any stream the caller holds. Any
     * IOException, such as an unreadable or unsupported URI, yields null, and callers then treat
     * the orientation as normal.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    private fun readExifInterface(uri: Uri, context: Context): ExifInterface? {
        return try {
            context.contentResolver.openFileDescriptor(uri, "r")?.use {
                ExifInterface(it.fileDescriptor)
            }
        } catch (e: IOException) {
            Logger.e(e, "can't create ExifInterface for input stream.")
            null
        }
    }

    /**
     * The canvas is the given width and as tall as the taller image. The shorter image is centred
     * vertically. Each image is stretched across half the width but keeps its own height. Example:
     * a 400x600 left image, a 300x400 right image and width 800 place the right image at y
     * 100..500.
     */
    fun sideBySide(
        left: Bitmap,
        right: Bitmap,
        width: Int,
        imageSize: Size?
    ): Bitmap {
        val top1: Int
        val top2: Int
        val bitmapHeight: Int
        if (left.height > right.height) {
            bitmapHeight = left.height
            top1 = 0
            top2 = (left.height - right.height) / 2
        } else {
            bitmapHeight = right.height
            top1 = (right.height - left.height) / 2
            top2 = 0
        }

        val bitmap = Bitmap.createBitmap(width, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // Integer division gives any odd pixel to the right half.
        val half = bitmap.width / 2

        canvas.drawBitmap(
            left,
            null,
            Rect(0, top1, half, top1 + left.height),
            null
        )

        canvas.drawBitmap(
            right,
            null,
            Rect(half, top2, bitmap.width, top2 + right.height),
            null
        )
        return scaleToFit(bitmap, imageSize)
    }

    /**
     * This only ever shrinks. It takes the smaller of the two ratios so that both sides fit.
     * Example: 800x600 into 400x400 gives min(0.5, 0.667) = 0.5, so the result is 400x300. A null
     * box, or a ratio of 1 or more, returns the same bitmap untouched.
     */
    private fun scaleToFit(
        bitmap: Bitmap,
        imageSize: Size?
    ): Bitmap {
        if (imageSize == null) return bitmap
        val scaleWidth = bitmap.width.toDouble()
        val scaleHeight = bitmap.height.toDouble()
        val scale = min(
            imageSize.width / scaleWidth,
            imageSize.height / scaleHeight
        )

        return if (scale < 1.0) {
            // toInt truncates, so each side can lose a fraction of a pixel.
            val bitmaptmp = bitmap.scale((scaleWidth * scale).toInt(), (scaleHeight * scale).toInt())
            bitmap.recycle()
            bitmaptmp
        } else {
            bitmap
        }
    }

    fun saveToCacheFile(bitmap: Bitmap): File {
        // The external cache is preferred, and the internal cache is used when it is unavailable.
        // The file name is the current time in milliseconds, and the image is written at JPEG
        // quality 100.
        val cacheDir = context.externalCacheDir ?: context.cacheDir
        return File(cacheDir, "${System.currentTimeMillis()}.jpg").also {
            it.createNewFile()
            bitmap.saveBitmap(it, Bitmap.CompressFormat.JPEG, 100)
        }
    }

    suspend fun getImageSize(uri: Uri): Result<Size> = withContext(dispatchers.io) {
        try {
            // Any throw in this block, including a missing scheme, comes back as a failed Result.
            val scheme = uri.scheme ?: throw NullPointerException("Uri scheme is null")
            // Content URIs go through the resolver, which may return null and reach the
            // FileNotFoundException below. http and https open a network stream. Any other scheme
            // is treated as a file URI by toFile, which throws for other schemes.
            val imageSize = (when (scheme) {
                ContentResolver.SCHEME_CONTENT -> context.contentResolver.openInputStream(uri)

                "http",
                "https" -> URL(uri.toString()).openStream()

                else -> FileInputStream(uri.toFile())
            })?.use {
                BitmapFactory.Options().let { options ->
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeStream(it, null, options)
                    // Example: a 4000x3000 image tagged ORIENTATION_ROTATE_90 reports Size(3000,
                    // 4000).
                    val orientation = readExifInterface(
                        uri,
                        context
                    )?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                    // Rotated or transposed images report their dimensions swapped
                    if (orientation == ExifInterface.ORIENTATION_ROTATE_90 ||
                        orientation == ExifInterface.ORIENTATION_ROTATE_270 ||
                        orientation == ExifInterface.ORIENTATION_TRANSPOSE ||
                        orientation == ExifInterface.ORIENTATION_TRANSVERSE
                    ) {
                        Size(options.outHeight, options.outWidth)
                    } else {
                        Size(options.outWidth, options.outHeight)
                    }
                }
            } ?: throw FileNotFoundException("Image not found, uri scheme: ${uri.scheme}")
            Result.success(imageSize)
        } catch (e: Throwable) {
            Result.failure(ReviveErrorMapper.map(e))
        }
    }

    fun getScreenWidth(): Int {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // On API 30 and above, the left and right system bar insets are subtracted even when the
        // bars are hidden. Older versions return the full display width.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = wm.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(android.view.WindowInsets.Type.systemBars())
            metrics.bounds.width() - insets.left - insets.right
        } else {
            val dm = DisplayMetrics()
            @Suppress("DEPRECATION")
            wm.defaultDisplay.getMetrics(dm)
            dm.widthPixels
        }
    }

    suspend fun loadAndScaleImage(
        imageContent: ImageContent,
        size: Size,
        targetSize: Size?
    ): Result<Bitmap> = withContext(dispatchers.io) {
        try {
            // If an AndroidUri cannot be measured, the size falls back to 0x0 instead of failing.
            val originalSize: Size = when (imageContent) {
                is ImageContent.AndroidUri -> getImageSize(imageContent.uri)
                    .getOrDefault(Size(0, 0))
                is ImageContent.Transformed -> Size(imageContent.width, imageContent.height)
                is ImageContent.Popular -> Size(imageContent.width, imageContent.height)
            }
            // A new coil loader is built on every call. Hardware bitmaps are disabled so that the
            // result can be cropped, drawn and recycled.
            val imageLoader = coil.ImageLoader.Builder(context).build()
            val imageRequest = ImageRequest.Builder(context)
                .allowConversionToBitmap(true)
                .data(imageContent.toUri())
                .size(originalSize.width, originalSize.height)
                .allowHardware(false)
                .build()
            // An error result fails the cast, and the catch below turns that into a failure.
            val encodedBitmap = (imageLoader.execute(imageRequest) as SuccessResult).drawable.toBitmap()
            val result = when (imageContent) {
                is ImageContent.AndroidUri,
                is ImageContent.Popular -> scaleToFit(encodedBitmap, targetSize)
                is ImageContent.Transformed -> {
                    // At a scale of exactly 1 the offsets are ignored. Otherwise the crop box is
                    // the caller's size with its width divided by sizeDivider, for example
                    // 1080x1920 with a divider of 2 gives 540x1920, and scaleFactor drives the
                    // zoom.
                    if (imageContent.scale == 1f) {
                        scaleToFit(encodedBitmap, targetSize)
                    } else {
                        cropAndScale(
                            encodedBitmap,
                            Size(
                                (size.width / imageContent.sizeDivider),
                                (size.height)
                            ),
                            imageContent.offsetX,
                            imageContent.offsetY,
                            imageContent.scaleFactor
                        )
                    }
                }
            }
            Result.success(result)
        } catch (e: Throwable) {
            Result.failure(ReviveErrorMapper.map(e))
        }
    }
}
