package app.bitmap

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import okhttp3.internal.closeQuietly

/**
 * Replaces any existing file; quality runs 0 to 100, and lossless PNG ignores it.
 */
fun Bitmap.saveBitmap(file: File, format: Bitmap.CompressFormat, quality: Int) {
    val outputStream = FileOutputStream(file)
    try {
        // Bitmap.compress writes the bitmap to the stream
        this.compress(format, quality, outputStream)
    } finally {
        // Always close the outputStream to prevent resource leaks
        outputStream.closeQuietly()
    }
}
