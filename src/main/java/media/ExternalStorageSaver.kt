/*
 * Copies a media file into an app-named folder inside the public external directory chosen by its
 * format, then adds it to MediaStore so the system media index lists it. The save path finds the
 * format, creates the folder, copies the bytes and then registers the copy, all in that order. If
 * any step after the file is created fails, the copy is deleted and the original exception is
 * rethrown. Video files also have their playback duration read and stored.
 */
package media

import android.content.ContentValues
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import app.data.rpc.MediaFormat
import revive.app.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import logging.Logger
import okhttp3.internal.closeQuietly

class ExternalStorageSaver(context: Context) : MediaSaver(context) {

    @Throws(IOException::class)
    override fun save(inputFile: File) {
        val inputFileUri: Uri = inputFile.let(Uri::fromFile)
        val mediaFormat: MediaFormat = formatOf(inputFile)
        // The public directory comes from the format's directory, with the app name as a
        // subfolder; a null result throws IllegalStateException through error.
        val appDirInExternalStorage: File = Environment.getExternalStoragePublicDirectory(mediaFormat.directory)
            ?.let { File(it, context.getString(R.string.app_name)) }
            ?: error("External storage is not initialized")
        // Existence is checked first because mkdirs returns false for a folder that is already
        // there, which would otherwise count as a failure.
        if (!appDirInExternalStorage.exists() && appDirInExternalStorage.mkdirs().not()) {
            error("cannot create ${appDirInExternalStorage.absolutePath}")
        }
        // A random UUID name lets repeated saves of the same input sit side by side instead of
        // overwriting each other.
        val newFile: File = File(appDirInExternalStorage, MediaSaver.generateFileName(mediaFormat))
        // The streams are nullable so the finally block can close whatever was opened before a
        // failure.
        var output: FileOutputStream? = null
        var input: InputStream? = null
        var savedFileUri: Uri? = null
        try {
            output = newFile.outputStream()
            input = context.contentResolver.openInputStream(inputFileUri)
                ?: error("Failed to open input stream")
            input.copyTo(output)
            // Registration sits inside the try so a failed MediaStore insert also removes the
            // copied file.
            registerInMediaStore(newFile, mediaFormat)
            savedFileUri = Uri.fromFile(newFile)
        } catch (cause: Exception) {
            // The copy is deleted before rethrowing, so a failed save never leaves an unregistered
            // file behind.
            newFile.delete()
            throw cause
        } finally {
            // Quiet closes keep a close error from replacing the exception being rethrown.
            input?.closeQuietly()
            output?.closeQuietly()
        }
        Logger.debug("file saved: $savedFileUri")
    }

    fun registerInMediaStore(newFile: File, mediaFormat: MediaFormat) {
        val newFileValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, newFile.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mediaFormat.mimeType)
            @Suppress("DEPRECATION")
            put(MediaStore.MediaColumns.DATA, newFile.absolutePath)
            // Only MP4 gets a duration; if MediaPlayer.create returns null, the duration is null
            // and the column is left out.
            if (mediaFormat == MediaFormat.MP4) {
                val videoDurationInMs = with(
                    MediaHelpers,
                ) {
                    val player = MediaPlayer.create(context, toUri(context, newFile))
                    // The duration is read first and the player is released right after, so no
                    // player stays open.
                    player?.duration.also {
                        player?.release()
                    }
                }
                videoDurationInMs?.let { put("duration", it) }
            }
        }
        // Any MIME type starting with "video" goes to the video collection, and everything else,
        // GIF included, goes to images.
        val collection: Uri = if (mediaFormat.mimeType.startsWith("video"))
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // A null insert result throws here, and save catches it and deletes the new file.
        context.contentResolver.insert(collection, newFileValues)
            ?: error("cannot add file to MediaStore")
    }
}
