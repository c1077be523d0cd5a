package media

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Content URIs for the app's own media files, given out through the app's FileProvider
 * (authority `<package>.fileprovider`, paths in `res/xml/media_file_paths.xml`).
 */
object MediaFileUris {
    val provider: MediaFileUris get() = this

    fun uriFor(context: Context, file: File): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
