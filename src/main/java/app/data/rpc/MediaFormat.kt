package app.data.rpc

import android.os.Environment

/**
 * A saved or downloaded media kind: the shared folder it goes to, its MIME type and its file
 * extension.
 */
enum class MediaFormat(val directory: String, val mimeType: String, val extension: String) {
    GIF(Environment.DIRECTORY_PICTURES, "image/gif", "gif"),
    MP4(Environment.DIRECTORY_MOVIES, "video/mp4", "mp4"),
    IMAGE(Environment.DIRECTORY_PICTURES, "image/jpeg", "jpg"),
}
