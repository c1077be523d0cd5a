package app.compose.util

import android.content.Context
import java.io.File

object ShareFileUtils {

    /**
     * Checks if a file is an image based on its extension.
     * @param path The file path or null.
     * @return `true` if the extension is `jpg`, `jpeg`, `png`, or `webp`, `false` otherwise.
     */
    fun isImageFile(path: String?): Boolean {
        // Checks the suffix alone, ignoring case. No dot is required, and null gives false.
        return path != null && (
            path.endsWith("jpg", true) ||
            path.endsWith("jpeg", true) ||
            path.endsWith("png", true) ||
            path.endsWith("webp", true)
        )
    }

    /**
     * Returns the directory used for staging files to be shared.
     * Creates the directory if it does not exist.
     * @param context The context.
     * @return The [File] representing `filesDir/sharedata`.
     */
    fun getShareDir(context: Context): File {
        // filesDir already exists, so a single-level mkdir is enough. Its result is not checked.
        val dir = File(context.filesDir, "sharedata")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }
}
