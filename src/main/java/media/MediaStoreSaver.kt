/*
 * Saves media through MediaStore on API 29 and above, without touching file paths directly. A
 * MediaStore row is inserted first, with the name, type and a relative folder. The bytes are then
 * streamed into that row's output. If opening or copying fails, the row is deleted and the
 * exception is rethrown, so no empty entry is left.
 */
package media

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import app.data.rpc.MediaFormat
import revive.app.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import logging.Logger
import okhttp3.internal.closeQuietly

@RequiresApi(29)
class MediaStoreSaver(context: Context) : MediaSaver(context) {

    @Throws(IOException::class)
    override fun save(inputFile: File) {
        val contentResolver: ContentResolver = context.contentResolver
        val inputFileUri: Uri = inputFile.let(Uri::fromFile)
        val mediaFormat: MediaFormat = formatOf(inputFile)
        // For example "<format directory>/<app name>". MediaStore creates this folder under the
        // primary external volume.
        val outputFileRelativePath: String = "${mediaFormat.directory}/${context.getString(R.string.app_name)}"
        val newFileValues = ContentValues().apply {
            put(
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaSaver.generateFileName(mediaFormat),
            )
            put(
                MediaStore.MediaColumns.MIME_TYPE,
                mediaFormat.mimeType,
            )
            put(
                MediaStore.MediaColumns.RELATIVE_PATH,
                outputFileRelativePath,
            )
        }
        // A MIME type that starts with "video" picks the video collection on the primary volume;
        // all other types use images.
        val collection: Uri = if (mediaFormat.mimeType.startsWith("video"))
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        else
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        // The row must exist before writing, because its Uri is the only place the content can be
        // sent.
        val newFileUri: Uri = contentResolver.insert(collection, newFileValues)
            ?: error("Failed to create new MediaStore record")
        var output: OutputStream? = null
        var input: InputStream? = null
        try {
            // Output is opened before input, so a failure to open the input still reaches the
            // catch and removes the new row.
            output = contentResolver.openOutputStream(newFileUri)
                ?: error("Failed to open output stream")
            input = contentResolver.openInputStream(inputFileUri)
                ?: error("Failed to open input stream")
            input.copyTo(output)
        } catch (cause: Exception) {
            // Deleting the row removes the empty entry that was created before the copy failed.
            contentResolver.delete(newFileUri, null, null)
            throw cause
        } finally {
            // Quiet closes keep the original failure as the exception that is rethrown.
            input?.closeQuietly()
            output?.closeQuietly()
        }
        Logger.debug("file saved: $newFileUri")
    }
}
