package media

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Small helpers for the app's own media files.
 */
object MediaHelpers {
    /** A file URI the platform media classes can open inside the app. */
    fun toUri(context: Context, file: File): Uri = Uri.fromFile(file)
}
