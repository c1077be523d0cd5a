/*
 * Holds an API-level flag for Android 8.0 and above, and a thin wrapper over Uri.encode.
 */
package app.uri

import android.net.Uri
import android.os.Build

object UriUtils {
    val isApi26OrHigher: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    fun encodeUri(arg: String): String {
        return Uri.encode(arg)
    }
}
