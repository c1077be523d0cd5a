/*
 * Defines the shared base for media savers, where each subclass puts a file into shared storage
 * through save. The companion provides format detection from file name suffixes and random output
 * names, and both subclasses call these. copyToCache reuses the same naming to place a content
 * copy in the app cache.
 */
package media

import android.content.Context
import android.net.Uri
import app.data.rpc.MediaFormat
import java.io.File
import java.io.IOException
import java.util.UUID
import logging.Logger

abstract class MediaSaver(protected val context: Context) {

    @Throws(IOException::class)
    abstract fun save(inputFile: File)

    /**
     * Copies the content at [inputFileUri] into the cache folder [destinationDirName] under a new
     * name and returns the copy's file Uri.
     */
    @Throws(IOException::class)
    fun copyToCache(inputFileUri: Uri, destinationDirName: String, format: MediaFormat): Uri {
        // The path is the cache folder, then destinationDirName, then a generated name, for
        // example cacheDir/shared/revive-<uuid>.<extension>. The result of mkdirs is ignored
        // because an existing folder is fine.
        val file = File(File(context.cacheDir, destinationDirName).apply { mkdirs() }, generateFileName(format))
        val input = context.contentResolver.openInputStream(inputFileUri) ?: throw IOException("can't open $inputFileUri")
        // The nested use blocks close both streams even when the copy throws.
        input.use { file.outputStream().use { output -> it.copyTo(output) } }
        return Uri.fromFile(file)
    }

    companion object {

        fun formatOf(file: File): MediaFormat {
            val uri: Uri = Uri.fromFile(file)
            // A null last segment becomes an empty string, which falls through to the warning
            // branch.
            val lastPathSegment = uri.lastPathSegment ?: ""
            // Suffixes are matched without a dot and in this order: "a.gif" gives GIF, "b.mp4"
            // gives MP4, "c.jpeg" gives IMAGE, and "d.txt" is logged and treated as IMAGE.
            return when {
                lastPathSegment.endsWith("gif") -> MediaFormat.GIF
                lastPathSegment.endsWith("mp4") -> MediaFormat.MP4
                lastPathSegment.endsWith("jpg") || lastPathSegment.endsWith("jpeg") ||
                    lastPathSegment.endsWith("png") -> MediaFormat.IMAGE
                else -> {
                    Logger.warning("Unknown format: ${uri.lastPathSegment}")
                    MediaFormat.IMAGE
                }
            }
        }

        fun generateFileName(format: MediaFormat): String {
            val uuid = UUID.randomUUID().toString()
            // For example: revive-<random uuid>.<format extension>.
            return "revive-$uuid.${format.extension}"
        }
    }
}
